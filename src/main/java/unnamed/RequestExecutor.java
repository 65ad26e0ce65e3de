package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes a Request's HTTP call through one OkHttpClient, whose response cache lives in the
 * temporary directory (the app's cache directory on Android).
 */
public final class RequestExecutor {
    /**
     * One client serves all calls, so they share its connections and a cache of 10 * 1024 * 1024
     * bytes, which is 10 MB.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .cache(new Cache(new File(System.getProperty("java.io.tmpdir"), "http-cache"), 10L * 1024 * 1024))
            .build();

    /**
     * Reads the whole body at once, so that the response holds nothing open; the request keeps it
     * for processResponse.
     */
    public static Response executeStandard(Request request) throws IOException {
        Response response = client.newCall(request.call).execute();
        ResponseBody body = response.body();
        if (body != null) {
            // bytes() reads the body to its end and closes it. The copy lives in memory, so a
            // large body costs its full size in heap.
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
        }
        request.response = response;
        return response;
    }

    /**
     * The body stays open for the caller to read as it comes.
     */
    public static Response executeStreaming(Request request) throws IOException {
        return client.newCall(request.call).execute();
    }

    /**
     * Takes a cached answer, however old, where there is one, else asks the network.
     */
    public static Response executeCached(Request request) throws IOException {
        // A max-stale of Integer.MAX_VALUE seconds, about 68 years, accepts any stored answer.
        // With none stored, the network is asked.
        CacheControl anyAge = new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build();
        return client.newCall(request.call.newBuilder().cacheControl(anyAge).build()).execute();
    }
}
