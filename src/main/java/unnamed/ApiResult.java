/*
 * Holds the outcome of an API call as either a value or a Result error, with the okhttp Response
 * attached afterwards through setResponse. Each constructor nulls the other field, so isSuccessful
 * tells the two apart.
 */
package unnamed;

import okhttp3.Response;

public class ApiResult<T> {

    public final T value;
    public final Result error;
    /**
     * Neither constructor sets this, so it stays null until setResponse is called.
     */
    public Response response;

    public static <T> ApiResult<T> error(Result error) {
        return new ApiResult<>(error);
    }

    public static <T> ApiResult<T> value(T value) {
        return new ApiResult<>(value);
    }

    public ApiResult(Result error) {
        this.value = null;
        this.error = error;
    }

    public ApiResult(T value) {
        this.value = value;
        this.error = null;
    }

    public Result getError() {
        return error;
    }

    public Response getResponse() {
        return response;
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccessful() {
        // Success is judged only by a null error, so ApiResult.value(null) still counts as
        // successful.
        return error == null;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
