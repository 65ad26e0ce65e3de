package unnamed;

import java.io.IOException;

/**
 * Fills in the Result of a failed request.
 */
public final class ResultHandler {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String SERVER_ERROR = "responseFromServerError";

    /**
     * No answer came: no connection, or an exception on the way.
     */
    public static void handleFailure(Result result) {
        // 0 is never an HTTP status code, so it marks that no answer came.
        result.errorCode = 0;
        result.errorDetail = CONNECTION_ERROR;
    }

    /**
     * The server answered with an HTTP error: keeps its code and the body it sent.
     */
    public static void handleHttpError(Result result, Request request, int code) {
        result.errorCode = code;
        result.errorDetail = SERVER_ERROR;
        if (result.response != null && result.response.body() != null) {
            try {
                // string() reads the body to its end and closes it, so the body can be read only
                // once.
                result.errorBody = result.response.body().string();
            } catch (IOException e) {
                // The code alone still tells what failed.
            }
        }
    }
}
