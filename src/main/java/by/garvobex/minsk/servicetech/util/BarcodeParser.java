/*
 * Turns scanned barcode text into the value the app uses: unchanged when the settings keep
 * checksums, otherwise cropped according to the format.
 */
package by.garvobex.minsk.servicetech.util;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.google.zxing.BarcodeFormat;

public class BarcodeParser {
    private final SettingsStorage mSettingsStorage;

    public BarcodeParser(SettingsStorage settingsStorage) {
        mSettingsStorage = settingsStorage;
    }

    public String parse(String source, BarcodeFormat format) {
        String result = "";

        try {
            final Settings settings = mSettingsStorage.load();

            source = source == null ? "" : source;
            // Any exception, whether from loading settings or from cropping, is swallowed and
            // leaves the result empty.
            result = settings.isScanIncludeChecksum() ? source : crop(source, format);
        } catch (Exception ignored) {
        }

        return result;
    }

    private String crop(String source, BarcodeFormat format) {
        String result = "";

        if (!source.isEmpty()) {
            result = source;

            switch (format) {
                case UPC_E: {
                    // Drops the first and last characters, e.g. 01234565 becomes 123456; other
                    // formats pass through unchanged.
                    result = source.substring(1, source.length() - 1);
                    break;
                }
            }
        }

        return result;
    }

}
