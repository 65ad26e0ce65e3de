package unnamed;

import okhttp3.Response;

/**
 * Why a request failed: the exception on the way, or the server's error response with its HTTP
 * code and body. ResultHandler fills in the code, body and detail.
 */
public class Result {
    public final Response response;
    public final Exception exception;
    /**
     * 0 when no answer came, otherwise the HTTP code; the code, body and detail stay unset until
     * ResultHandler fills them in.
     */
    public int errorCode;
    public String errorBody;
    public String errorDetail;

    public Result() {
        this(null, null);
    }

    public Result(Response response) {
        this(response, null);
    }

    public Result(Exception exception) {
        this(null, exception);
    }

    public Result(Response response, Exception exception) {
        this.response = response;
        this.exception = exception;
    }
}
