/*
 * Holds the preference key marking that the GCM token reached the server.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

/**
 * GCM preferences keys.
 */
public class GcmPreferences {

    public static final String TOKEN_SENT = "gcm_token_sent";

    private GcmPreferences() {
    }
}
