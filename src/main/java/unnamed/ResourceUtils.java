package unnamed;

import okhttp3.Response;

/**
 * Lets go of what a request's response holds open.
 */
public final class ResourceUtils {

    /**
     * Closes the response once the request is done with it, unless the listener was handed the
     * response itself to read.
     */
    public static void release(Response response, Request request) {
        // A listener of type OK_HTTP_RESPONSE owns the response and must close it itself.
        if (response != null && response.body() != null
                && request.getResponseType() != CacheDataType.OK_HTTP_RESPONSE) {
            response.close();
        }
    }
}
