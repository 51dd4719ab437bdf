package by.garvobex.minsk.servicetech.data.entity;

/**
 * Entity for storing and receiving information of device by providers
 */
public class DeviceInfo {
    /**
     * The fields are not final, but nothing here reassigns them after the constructor, so each
     * instance keeps its constructor values.
     */
    private String mId;
    private String mModel;
    private String mLanguage;

    public DeviceInfo(String deviceId, String deviceModel, String language) {
        mId = deviceId;
        mModel = deviceModel;
        mLanguage = language;
    }

    public String getId() {
        return mId;
    }

    public String getModel() {
        return mModel;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
