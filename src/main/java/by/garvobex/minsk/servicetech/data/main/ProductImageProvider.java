/*
 * Declares loading a product Bitmap by product id and source id.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.graphics.Bitmap;

public interface ProductImageProvider {

    Bitmap load(int proId, int proSourceId);
}
