package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP call that RequestRunnable runs off the main thread: the OkHttp request, how it is run
 * (0 cached, 1 standard, 2 streaming), what its body becomes, and the listener that is told its
 * outcome once, as an ApiResult holding the value, the raw response, or the error.
 */
public class Request {
    public static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final okhttp3.Request call;
    public final int requestType;
    public final CacheDataType responseType;
    public final ResultCallback<ApiResult<?>> listener;
    /**
     * Taken when the request is built, so a later request gets a higher number until the counter
     * wraps past Integer.MAX_VALUE.
     */
    public final int sequence = SEQUENCE.incrementAndGet();
    public volatile boolean inProgress;
    /**
     * volatile, because finish runs on the dispatcher's thread while tell may run on another.
     */
    public volatile boolean finished;
    /**
     * A standard call's response, read whole by RequestExecutor.
     */
    public Response response;

    public Request(okhttp3.Request call, int requestType, CacheDataType responseType,
                   ResultCallback<ApiResult<?>> listener) {
        this.call = call;
        this.requestType = requestType;
        this.responseType = responseType;
        this.listener = listener;
    }

    public int getSequence() {
        return sequence;
    }

    public ResultCallback<ApiResult<?>> getListener() {
        return listener;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public int getRequestType() {
        return requestType;
    }

    public CacheDataType getResponseType() {
        return responseType;
    }

    /**
     * Parses and delivers the response that a standard call kept.
     */
    public void processResponse() {
        // Without a response kept by executeStandard, body() throws inside parseResponse and the
        // listener gets an error.
        ApiResult<?> result = parseResponse(response);
        result.setResponse(response);
        deliverApiResult(result);
    }

    /**
     * Turns the body into what responseType names: a JSON object or array, a bitmap, else its
     * text. A body that can't be read or parsed gives an error.
     */
    public ApiResult<?> parseResponse(Response response) {
        try {
            // A response without a body throws here, and the catch turns that into an error
            // result.
            ResponseBody body = response.body();
            switch (responseType) {
                case JSON_OBJECT:
                    return ApiResult.value(new JSONObject(body.string()));
                case JSON_ARRAY:
                    return ApiResult.value(new JSONArray(body.string()));
                case BITMAP:
                    // decodeStream returns null instead of throwing for data that is no image, so
                    // the null is turned into an error.
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    if (bitmap == null) {
                        throw new IOException("The body is no image");
                    }
                    return ApiResult.value(bitmap);
                default:
                    // Every other type is read as text.
                    return ApiResult.value(body.string());
            }
        } catch (Exception e) {
            // Any failure on the way comes back as an error that holds the response.
            return ApiResult.error(new Result(response, e));
        }
    }

    public void deliverOkHttpResponse(Response response) {
        ApiResult<Response> result = ApiResult.value(response);
        result.setResponse(response);
        deliverApiResult(result);
    }

    /**
     * Tells the listener on the dispatcher's executor, then finishes the request.
     */
    public void deliverApiResult(final ApiResult<?> result) {
        AppExecutors.getAppExecutors().getDispatcher().post(new Runnable() {
            @Override
            public void run() {
                // tell runs before finish; the other order would silence this very result.
                tell(result);
                finish();
            }
        });
    }

    public void notifyResult(Result error) {
        // notifyResult runs on the caller's thread and does not finish the request, so a later
        // result can still reach the listener.
        tell(ApiResult.error(error));
    }

    /**
     * A finished request tells its listener nothing more.
     */
    public void finish() {
        finished = true;
    }

    public void tell(ApiResult<?> result) {
        // Once one posted result has run, every later one is dropped, even if it was already
        // queued.
        if (!finished && listener != null) {
            listener.onResult(result);
        }
    }
}
