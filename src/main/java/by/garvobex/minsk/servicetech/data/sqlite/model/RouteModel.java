/*
 * Holds four int values: id, source id, code and description, fixed once by a constructor only
 * this class can call.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

public class RouteModel {

    private final int mRteId;
    private final int mRteSourceId;
    private final int mCode;
    private final int mDescription;

    private RouteModel(int rteId, int rteSourceId, int code, int description) {
        mRteId = rteId;
        mRteSourceId = rteSourceId;
        mCode = code;
        mDescription = description;
    }
}
