/*
 * Loads product pictures for Picasso, serving them from the DiskCache when they are present and
 * otherwise posting a JSON picture request to the configured server. load derives the cache key
 * from the request URL and builds a synthetic 200 or 404 response from the cache. It goes to the
 * network only on a miss, and only when the request does not ask for only-if-cached. Network loads
 * use a fresh SwitchableEndpoint built from the stored primary and alternate URLs, retry once on
 * the next endpoint after a failed reply, and write successful bodies back to the cache.
 */
package by.garvobex.minsk.servicetech.network.picture;

import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.json.PictureRequest;
import by.garvobex.minsk.servicetech.network.switching.SwitchableEndpoint;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit.Endpoint;
import retrofit.Endpoints;

public class SwitchableDownloader implements Downloader {

    private final static String CONTENT_TYPE_HEADER = "Content-Type";
    private final static String CONTENT_LENGTH_HEADER = "Content-Length";
    /**
     * A non-standard header name, read as a fallback when a reply has no Content-Length.
     */
    private final static String CONTENT_LENGTH_HOOK_HEADER = "ContentLength";

    private final Call.Factory client;

    private final DiskCache cache;

    private final Gson gson;

    private final NetworkConfigStorage networkConfigStorage;

    private final RequestFactory requestFactory;

    public SwitchableDownloader(Call.Factory client, DiskCache cache, Gson gson,
                                NetworkConfigStorage networkConfigStorage,
                                RequestFactory requestFactory) {
        this.client = client;
        this.cache = cache;
        this.gson = gson;
        this.networkConfigStorage = networkConfigStorage;
        this.requestFactory = requestFactory;
    }

    @NonNull
    @Override
    public Response load(@NonNull Request request) throws IOException {
        String picId = Utils.normalizeKey(request.url().toString());
        Response response = loadFromCache(request, picId);
        if (isNeedLoadFromNetwork(request, response)) {
            SwitchableEndpoint endpoint = getEndpoint();
            Request networkRequest = makeNetworkRequest(request, endpoint.getUrl(), picId);
            // Starts with a switch count of 0, which allows exactly one retry on another endpoint.
            response = loadFromNetwork(networkRequest, picId, endpoint, 0);
        }
        return response;
    }

    @Override
    public void shutdown() {
        // nothing to do
    }

    /**
     * True only on a cache miss, which is the synthetic 404; when Cache-Control contains
     * only-if-cached, the miss goes back to Picasso unchanged.
     */
    private boolean isNeedLoadFromNetwork(Request request, Response response) {
        String cacheControl = request.headers().get("Cache-Control");
        boolean isOnlyIfCachedHeaderExist = cacheControl != null && cacheControl.contains("only-if-cached");
        return !response.isSuccessful() && !isOnlyIfCachedHeaderExist;
    }

    private Response loadFromCache(Request request, String picId) throws IOException {
        long sentRequestMillis = System.currentTimeMillis();

        ResponseBody body = cache.get(picId);

        long receivedResponseMillis = System.currentTimeMillis();

        Response response = makeBaseResponse(request, body, sentRequestMillis, receivedResponseMillis);

        long length = body.contentLength();
        if (length > 0) {
            // OkHttp's builder rejects a cacheResponse that carries a body, so a body-less copy
            // marks this response as served from the cache.
            Response gotFromCache = response.newBuilder().body(null).build();
            response = response.newBuilder().cacheResponse(gotFromCache).build();
        }

        return response;
    }

    /**
     * On a successful reply the body is cached before it is returned; DiskCache.set buffers it
     * fully and writes a copy, so the returned body can still be read. On a failure with streak 0,
     * the body is closed to free the connection, the endpoint advances, and the same request is
     * sent to the new URL. A second failure is returned as it is.
     */
    private Response loadFromNetwork(Request request, String picId, SwitchableEndpoint endpoint, int switchStreak) throws IOException {
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            long contentLength = retrieveContentLength(response);
            cache.set(picId, response.body(), contentLength);
        } else {
            if (switchStreak == 0) {
                response.body().close();
                endpoint.next();
                Request newRequest = switchEndpoint(request, endpoint.getUrl());
                response = loadFromNetwork(newRequest, picId, endpoint, switchStreak + 1);
            }
        }
        return response;
    }

    /**
     * Replaces Picasso's GET with a POST of the JSON PictureRequest for picId to the endpoint's
     * GetProductImage path, keeping the original headers.
     */
    private Request makeNetworkRequest(Request request, String endpointUrl, String picId) {
        PictureRequest pictureRequest = requestFactory.makePictureRequest(picId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(pictureRequest));

        return request.newBuilder()
                .url(endpointUrl + "/GetProductImage")
                .post(body)
                .build();
    }

    /**
     * Only the URL changes; newBuilder keeps the POST method and the JSON body of the first
     * attempt.
     */
    private Request switchEndpoint(Request request, String endpointUrl) {
        return request.newBuilder()
                .url(endpointUrl + "/GetProductImage")
                .build();
    }

    /**
     * Reloads the network config on every call, so a changed server address applies to the next
     * load; the list order is primary, then alternate.
     */
    private SwitchableEndpoint getEndpoint() {
        NetworkConfig networkConfig = networkConfigStorage.load();
        List<Endpoint> endpointList = Lists.newArrayList(
                Endpoints.newFixedEndpoint(networkConfig.getPrimaryUrl(), "primary"),
                Endpoints.newFixedEndpoint(networkConfig.getAlternateUrl(), "alternate")
        );
        return new SwitchableEndpoint(endpointList);
    }

    /**
     * A zero-length body from DiskCache.get becomes 404 Not Found; anything else becomes 200 OK
     * with the PNG content type and the body's length.
     */
    private Response makeBaseResponse(Request request, ResponseBody responseBody, long sentRequestMillis, long receivedResponseMillis) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(responseBody.contentLength() == 0 ? 404 : 200)
                .message(responseBody.contentLength() == 0 ? "Not Found" : "OK")
                .headers(makeBaseResponseHeaders(responseBody.contentLength()))
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(receivedResponseMillis)
                .body(responseBody)
                .build();
    }

    private Headers makeBaseResponseHeaders(long contentLength) {
        return new Headers.Builder()
                .add(CONTENT_LENGTH_HEADER, String.valueOf(contentLength))
                .add(CONTENT_TYPE_HEADER, Utils.MEDIA_TYPE_PNG)
                .build();
    }

    /**
     * Prefers the standard header. When neither header is present, or the value cannot be parsed,
     * it returns -1, which makes DiskCache.set skip the write.
     */
    private long retrieveContentLength(Response response) {
        String contentLengthHeader = response.headers().get(CONTENT_LENGTH_HEADER);
        String contentLengthHookHeader = response.headers().get(CONTENT_LENGTH_HOOK_HEADER);

        long contentLength = -1;
        if (contentLengthHeader != null) {
            contentLength = Utils.parseContentLength(contentLengthHeader);
        } else if (contentLengthHookHeader != null) {
            contentLength = Utils.parseContentLength(contentLengthHookHeader);
        }

        return contentLength;
    }

}
