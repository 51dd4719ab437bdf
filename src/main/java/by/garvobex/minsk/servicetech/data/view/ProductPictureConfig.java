/*
 * Defines three picture-loading modes, each carrying an integer code; getValue exposes that code
 * and of maps a code back to its constant.
 */
package by.garvobex.minsk.servicetech.data.view;

public enum ProductPictureConfig {
    LOAD_PICTURE(1),
    LOAD_PICTURE_ONLY_WHEN_WIFI(2),
    DO_NOT_SHOW_PICTURE(3);

    private final int value;

    public static ProductPictureConfig of(int value) {
        for (ProductPictureConfig config : ProductPictureConfig.values()) {
            if (config.value == value) {
                return config;
            }
        }
        // Unknown codes, such as 0 or 4, fall back to LOAD_PICTURE_ONLY_WHEN_WIFI instead of
        // failing.
        return LOAD_PICTURE_ONLY_WHEN_WIFI;
    }

    private ProductPictureConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
