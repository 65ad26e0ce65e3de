/*
 * Runs one Request on the calling thread, choosing cached, standard or streaming execution from
 * its request type and marking it in progress around that call. Each path fetches an okhttp
 * Response through RequestExecutor and sorts it into a failure, an HTTP error or a success.
 * Failures and errors become a Result, prepared by ResultHandler and passed to deliverResult,
 * which hands notification and finish to the dispatcher's executor. Successes go back to the
 * request itself through processResponse, deliverOkHttpResponse or deliverApiResult.
 */
package unnamed;

import okhttp3.Response;

/*
 * Runnable that executes a request and delivers its result on the executor
 */
public class RequestRunnable implements Runnable {
	public final Request request;
	public final int sequence;
	public final ResultCallback<ApiResult<?>> listener;

	public RequestRunnable(Request request) {
		this.request = request;
		// Both values are read once, here; getListener returns this stored reference.
		this.sequence = request.getSequence();
		this.listener = request.getListener();
	}

	public ResultCallback<ApiResult<?>> getListener() {
		return listener;
	}

	@Override
	public void run() {
		request.setInProgress(true);
		// Types 0, 1 and 2 select cached, standard and streaming execution. Any other value runs
		// nothing, yet the in-progress flag is still set and cleared.
		switch (request.getRequestType()) {
			case 0:
				executeCached();
				break;
			case 1:
				executeStandard();
				break;
			case 2:
				executeStreaming();
				break;
		}
		// Cleared once the chosen path returns; results posted through deliverResult may still run
		// after this.
		request.setInProgress(false);
	}

	public final void executeStandard() {
		Response okHttpResponse = null;
		try {
			// execute the request
			okHttpResponse = RequestExecutor.executeStandard(request);
			// A null response means no reply was obtained and is reported as a bare failure
			// Result.
			if (okHttpResponse == null) {
				Result result = new Result();
				ResultHandler.handleFailure(result);
				deliverResult(request, result);
				return;
			}

			// Status 400 and above, e.g. 404 or 500, counts as an HTTP error and never reaches
			// processResponse.
			if (okHttpResponse.code() >= 400) {
				Result result = new Result(okHttpResponse);
				ResultHandler.handleHttpError(result, request, okHttpResponse.code());
				deliverResult(request, result);
				return;
			}

			// process the response if it was not an error
			request.processResponse();
		} catch (Exception exception) {
			// Any exception from executing the request or from processResponse is wrapped as a
			// failure Result.
			Result result = new Result(exception);
			ResultHandler.handleFailure(result);
			deliverResult(request, result);
		}
	}

	public final void executeStreaming() {
		Response okHttpResponse = null;
		try {
			okHttpResponse = RequestExecutor.executeStreaming(request);
			if (okHttpResponse == null) {
				Result result = new Result();
				ResultHandler.handleFailure(result);
				deliverResult(request, result);
				return;
			}

            // A request that wants the raw okhttp Response gets it before the status check, so
            // even a 4xx or 5xx reply is delivered as it is.
            if (request.getResponseType() == CacheDataType.OK_HTTP_RESPONSE) {
                request.deliverOkHttpResponse(okHttpResponse);
                return;
            }

            if (okHttpResponse.code() >= 400) {
                Result result = new Result(okHttpResponse);
                ResultHandler.handleHttpError(result, request, okHttpResponse.code());
                deliverResult(request, result);
                return;
            }

            // A parsed result that is not successful is delivered through its own error, without
            // passing through ResultHandler.
            ApiResult apiResult = request.parseResponse(okHttpResponse);
            if (apiResult.isSuccessful()) {
                apiResult.setResponse(okHttpResponse);
                request.deliverApiResult(apiResult);
                return;
            }
            deliverResult(request, apiResult.getError());
        } catch (Exception exception) {
            Result result = new Result(exception);
            ResultHandler.handleFailure(result);
            deliverResult(request, result);
        } finally {
            // Runs on every exit, including after the raw response or an ApiResult has been handed
            // over.
            ResourceUtils.release(okHttpResponse, request);
        }
    }

	/**
	 * Same flow as executeStreaming, except that the response comes from
	 * RequestExecutor.executeCached.
	 */
	public final void executeCached() {
		Response okHttpResponse = null;
		try {
			okHttpResponse = RequestExecutor.executeCached(request);
			if (okHttpResponse == null) {
				Result result = new Result();
				ResultHandler.handleFailure(result);
				deliverResult(request, result);
				return;
			}

			if (request.getResponseType() == CacheDataType.OK_HTTP_RESPONSE) {
				request.deliverOkHttpResponse(okHttpResponse);
				return;
			}

            if (okHttpResponse.code() >= 400) {
                Result result = new Result(okHttpResponse);
                ResultHandler.handleHttpError(result, request, okHttpResponse.code());
                deliverResult(request, result);
                return;
            }

            ApiResult apiResult = request.parseResponse(okHttpResponse);
            if (apiResult.isSuccessful()) {
                apiResult.setResponse(okHttpResponse);
                request.deliverApiResult(apiResult);
                return;
            }
            deliverResult(request, apiResult.getError());
        } catch (Exception exception) {
            Result result = new Result(exception);
            ResultHandler.handleFailure(result);
            deliverResult(request, result);
        } finally {
            ResourceUtils.release(okHttpResponse, request);
        }
	}

    /**
     * notifyResult runs before finish, and both run as one task submitted to the dispatcher's
     * executor, not directly on the calling thread.
     */
    public final void deliverResult(final Request request, final Result result) {
        AppExecutors.getAppExecutors().getDispatcher().getExecutor().execute(new Runnable() {
            @Override public void run() {
                request.notifyResult(result);
                request.finish();
            }
        });
    }
}
