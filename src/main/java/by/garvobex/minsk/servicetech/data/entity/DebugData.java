/*
 * Immutable record of a debug entry: an event time, a location string and a data string, each set
 * once in the constructor. Nothing is validated, so nulls pass through to the getters.
 */
package by.garvobex.minsk.servicetech.data.entity;

import org.joda.time.DateTime;

public class DebugData {
    private final DateTime mEventTimeUtc;
    private final String mLocation;
    private final String mData;

    public DebugData(DateTime eventTimeUtc, String location, String data) {
        mEventTimeUtc = eventTimeUtc;
        mLocation = location;
        mData = data;
    }

    public DateTime getEventTimeUtc() {
        return mEventTimeUtc;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getData() {
        return mData;
    }
}
