/*
 * A callback pair that tells a caller whether an upload succeeded or failed.
 */
package by.garvobex.minsk.servicetech.sync.raw;

public interface UploadingListener {
    void success();
    void failed();
}
