/*
 * Receives the outcome of an okhttp call: a Result on failure or the raw Response on success.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseCallback {

    void onError(Result error);

    void onSuccess(Response response);
}
