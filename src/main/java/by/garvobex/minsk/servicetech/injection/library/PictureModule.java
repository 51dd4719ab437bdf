/*
 * Builds the product picture stack as singletons. ProductPictureLoader takes a Wi-Fi checker and a
 * Picasso instance. Picasso gets its memory cache and downloader from the methods below. The
 * downloader combines an OkHttp client, a disk cache on external storage and a Gson instance with
 * the NetworkConfigStorage and RequestFactory supplied through the included modules.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;
import by.garvobex.minsk.servicetech.network.picture.SwitchableDownloader;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The Context, NetworkConfigStorage and RequestFactory parameters below are not built here; they
 * resolve through these included modules.
 */
@Module(
        includes = {
                ContextModule.class,
                StorageModule.class,
                FactoryModule.class,
        })
public class PictureModule {

    @Provides
    @Singleton
    public ProductPictureLoader provideProductPictureLoader(WifiConnectionChecker connectionChecker, Picasso picasso) {
        return new ProductPictureLoader(connectionChecker, picasso);
    }

    @Provides
    @Singleton
    public WifiConnectionChecker provideWifiConnectionChecker(Context context) {
        return new WifiConnectionChecker(context);
    }

    @Provides
    @Singleton
    public Picasso providePicasso(Context context, Downloader downloader, Cache cache) {
        // ARGB_8888 keeps 4 bytes per pixel, so a 1000 x 1000 picture takes 4,000,000 bytes in the
        // memory cache; logging and debug indicators stay off.
        Picasso picasso =
                new Picasso.Builder(context)
                        .memoryCache(cache)
                        .downloader(downloader)
                        .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                        .loggingEnabled(false)
                        .indicatorsEnabled(false)
                        .build();
        // Picasso throws IllegalStateException if a singleton instance already exists, so this has
        // to run once and before any Picasso.with call; after it, Picasso.with returns this
        // configured instance.
        Picasso.setSingletonInstance(picasso);
        return picasso;
    }

    @Provides
    @Singleton
    public Cache provideMemoryCache(Context context) {
        // Picasso's LruCache sizes itself from the memory available to the app on the device.
        return new LruCache(context);
    }

    @Provides
    @Singleton
    public Downloader providePicassoDownloader(OkHttpClient client,
                                        DiskCache cache,
                                        Gson gson,
                                        NetworkConfigStorage networkConfigStorage,
                                        RequestFactory requestFactory){
        return new SwitchableDownloader(client, cache, gson, networkConfigStorage, requestFactory);
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(){
        // Each timeout is one minute instead of OkHttp's ten-second default, so a slow picture
        // transfer can wait up to a minute per phase before failing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES);
        return builder.build();
    }

    @Provides
    @Singleton
    public DiskCache provideDiskCache() {
        // The directory is the external storage root followed by "/rdm"; with a root of /sdcard
        // the cache lives in /sdcard/rdm.
        return new DiskCache(Environment.getExternalStorageDirectory() + "/rdm");
    }

    @Provides
    @Singleton
    public Gson provideGson(){
        return new GsonBuilder().create();
    }

}
