/*
 * Deletes rows tied to a send session id and updates rows using a fetch session id and a close
 * session id.
 */
package by.garvobex.minsk.servicetech.data.senddata.repository;

public interface DatabaseSendDataStore {
    void deleteBySessionId(String closeSendSessionUid);

    void update(String fetchSendSessionUid, String closeSendSessionUid);
}
