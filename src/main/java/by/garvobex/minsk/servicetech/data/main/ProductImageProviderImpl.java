/*
 * Returns a Bitmap decoded from one fixed asset image, whatever product ids are passed.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ProductImageProviderImpl implements ProductImageProvider {

    private final Context mContext;

    public ProductImageProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public Bitmap load(int proId, int proSourceId) {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open("snickers-candy-bar.jpg");
            // decodeStream returns null if the data cannot be decoded. The finally block still
            // closes the stream before the value is returned.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening the asset throws IOException; the trace is printed and null is
        // returned.
        return null;
    }
}
