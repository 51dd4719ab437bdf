/*
 * Holds column name constants for send-data rows; never instantiated.
 */
package by.garvobex.minsk.servicetech.data.senddata.entity;

public class SendDataModel {

    public static final String ID = "_id";

    public static final String SESSION_ID = "send_session_id";

    private SendDataModel() {
    }
}
