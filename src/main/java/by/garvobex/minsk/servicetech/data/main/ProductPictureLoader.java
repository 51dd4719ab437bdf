/*
 * Loads a product picture into an ImageView with Picasso, choosing the network policy from the
 * picture config and the Wi-Fi state. The public load prefixes the key with http and dispatches on
 * the config. Every path builds the same base request (shared placeholder and error image, a size
 * cap, scale-down only) and cancels any pending request on that view before starting. A null key
 * shows the placeholder instead. When pictures are disabled, cached copies still appear, because
 * that mode reads offline rather than skipping the load.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.widget.ImageView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProductPictureLoader {

    /**
     * Resize bounds for the special tablet layout, used in place of the default 240 by 320 cap.
     */
    private static final int SPECIAL_TABLET_WIDTH = 600;
    private static final int SPECIAL_TABLET_HEIGHT = 800;

    private static final int MAX_PICTURE_WIDTH = 240;
    private static final int MAX_PICTURE_HEIGHT = 320;

    private final WifiConnectionChecker wifiConnectionChecker;
    private final Picasso picasso;

    public ProductPictureLoader(WifiConnectionChecker wifiConnectionChecker, Picasso picasso) {
        this.wifiConnectionChecker = wifiConnectionChecker;
        this.picasso = picasso;
    }

    public void load(ProductPictureConfig config,
                     String key,
                     ImageView imageView) {

        // Uses the default size cap rather than the tablet one.
        load(config, key, imageView, false);
    }

    public void load(ProductPictureConfig config,
                     String key,
                     ImageView imageView,
                     boolean isSpecialTablet) {

        if (key != null) {
            String url = makeUrlFromKey(key);
            switch (config) {
                case DO_NOT_SHOW_PICTURE:
                    loadFromCache(url, imageView, isSpecialTablet);
                    break;
                case LOAD_PICTURE_ONLY_WHEN_WIFI:
                    loadOnlyWhenWifi(url, imageView, isSpecialTablet);
                    break;
                case LOAD_PICTURE:
                    load(url, imageView, isSpecialTablet);
                    break;
                // Any other config value loads nothing and leaves the view's current image and any
                // pending request untouched.
                default:
                    break;
            }
        } else {
            loadPlaceholder(imageView);
        }
    }

    private void loadPlaceholder(ImageView imageView) {
        // Cancelling first keeps an earlier request still running for this view from later
        // overwriting the placeholder.
        picasso.cancelRequest(imageView);
        imageView.setImageResource(R.drawable.pog_placeholder);
    }

    private void loadFromCache(String url,
                               ImageView imageView,
                               boolean isSpecialTablet) {

        // OFFLINE limits Picasso to its memory and disk caches; on a miss the error drawable,
        // which is the same placeholder, is shown.
        RequestCreator request = makeBasePicassoRequest(url, isSpecialTablet)
                .networkPolicy(NetworkPolicy.OFFLINE);

        execute(request, imageView);
    }

    private void loadOnlyWhenWifi(String url,
                                  ImageView imageView,
                                  boolean isSpecialTablet) {

        RequestCreator request = makeBasePicassoRequest(url, isSpecialTablet);
        // With Wi-Fi down the request is limited to the cache; when Wi-Fi is connected it may use
        // the network, just like the LOAD_PICTURE path.
        if (wifiConnectionChecker.isDisconnected()) {
            request.networkPolicy(NetworkPolicy.OFFLINE);
        }

        execute(request, imageView);
    }

    private void load(String url,
                      ImageView imageView,
                      boolean isSpecialTablet) {

        RequestCreator request = makeBasePicassoRequest(url, isSpecialTablet);

        execute(request, imageView);
    }

    private void execute(RequestCreator request, ImageView imageView) {
        // Drops any request already bound to this view so that only the newest one can set its
        // image.
        picasso.cancelRequest(imageView);
        request.into(imageView);
    }

    private RequestCreator makeBasePicassoRequest(String url,
                                                  boolean isSpecialTablet) {

        RequestCreator requestCreator = picasso.load(url)
                .placeholder(R.drawable.pog_placeholder)
                .error(R.drawable.pog_placeholder);

        // The chosen bounds are an exact target size, not a ratio.
        if (isSpecialTablet) {
            requestCreator = requestCreator.resize(SPECIAL_TABLET_WIDTH, SPECIAL_TABLET_HEIGHT);
        } else {
            requestCreator = requestCreator.resize(MAX_PICTURE_WIDTH, MAX_PICTURE_HEIGHT);
        }

        // onlyScaleDown stops small images from being enlarged. For example, a 1200 by 1600
        // picture becomes 240 by 320, while a 200 by 300 one keeps its size.
        requestCreator = requestCreator.onlyScaleDown();

        return requestCreator;
    }

    private String makeUrlFromKey(String key) {
        return "http://" + key;
    }
}
