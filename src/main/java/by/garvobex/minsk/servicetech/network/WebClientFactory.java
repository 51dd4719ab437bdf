/*
 * Hands out a WebServiceClient for the stored network config and caches it until that config
 * changes. getInstance loads the config and passes it to the synchronized cache check, which
 * rebuilds the client when the config differs from the last one seen or no client is cached. Each
 * client wraps a WebServiceClientImpl in a SwitchWrapper that shares a SwitchableEndpoint over the
 * primary and alternate URLs.
 */
package by.garvobex.minsk.servicetech.network;

import android.support.annotation.NonNull;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.network.switching.SwitchWrapper;
import by.garvobex.minsk.servicetech.network.switching.SwitchableEndpoint;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import retrofit.Endpoint;
import retrofit.Endpoints;

public class WebClientFactory {

    private static final String TAG = WebClientFactory.class.getSimpleName();

    /**
     * Set only by getInstanceOrCache and cleared only by getFakeInstance; both run under the
     * instance lock.
     */
    private WebServiceClient mCachedClient;

    private NetworkConfig mNetworkConfig;

    private final NetworkConfigStorage mConfigStorage;

    public WebClientFactory(NetworkConfigStorage configStorage) {
        this.mConfigStorage = configStorage;
    }

    public WebServiceClient getInstance() {
        // The config is loaded outside the lock, so two threads may both load before either
        // compares; the comparison itself runs under the lock.
        NetworkConfig networkConfig = mConfigStorage.load();
        return getInstanceOrCache(networkConfig);
    }

    private synchronized WebServiceClient getInstanceOrCache(@NonNull NetworkConfig networkConfig) {
        Log.d(TAG, "getInstanceOrCache: cache = " + mNetworkConfig + ", param = "
            + networkConfig);
        // Equality uses NetworkConfig.equals: a config equal to the cached one reuses the client,
        // and any other value builds a new one.
        if (!Objects.equal(networkConfig, mNetworkConfig) || mCachedClient == null) {
            Log.d(TAG, "create new web client");
            // Must be assigned before getEndpoint, which reads the URLs from mNetworkConfig.
            mNetworkConfig = networkConfig;
            SwitchableEndpoint endpoint = getEndpoint();
            WebServiceClient webClient = new WebServiceClientImpl(endpoint);
            mCachedClient = new SwitchWrapper(endpoint, webClient);
        }
        return mCachedClient;
    }

    /**
     * Always builds a new fake client that is never cached. It still replaces mNetworkConfig, and
     * drops the cached client when that config changed, so the next getInstance() rebuilds it.
     */
    public synchronized WebServiceClient getFakeInstance() {
        NetworkConfig networkConfig = mConfigStorage.load();
        if (!Objects.equal(networkConfig, mNetworkConfig)) {
            mCachedClient = null;
        }
        mNetworkConfig = networkConfig;
        SwitchableEndpoint endpoint = getEndpoint();
        WebServiceClient webClient = new WebServiceClientFakeImpl();
        return new SwitchWrapper(endpoint, webClient);
    }

    private SwitchableEndpoint getEndpoint() {
        return new SwitchableEndpoint(
                Lists.<Endpoint>newArrayList(
                        Endpoints.newFixedEndpoint(mNetworkConfig.getPrimaryUrl(), "primary"),
                        Endpoints.newFixedEndpoint(mNetworkConfig.getAlternateUrl(), "alternate")
                ));
    }
}
