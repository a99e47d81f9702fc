/*
 * Delivers one network response for a request on whatever thread runs it. The result or error goes
 * to the listeners first. The request then either gets a marker or is finished. An optional
 * follow-up runs last.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResponseDeliveryRunnable implements Runnable {
	public final Request mRequest;
	public final Response mResponse;
	public final Runnable mRunnable;

	public ResponseDeliveryRunnable(Request request, Response response, Runnable runnable) {
		mRequest = request;
		mResponse = response;
		mRunnable = runnable;
	}

	@Override
	public final void run() {
		// The request is marked delivered before any listener runs.
		mRequest.markDelivered();
		VolleyError error = mResponse.error;
		if (error == null) {
			// No error: deliver the parsed result.
			mRequest.deliverResponse(mResponse.result);
		} else {
			Response.ErrorListener errorListener;
			// The error listener is read under the request's lock but called outside it, so the
			// lock is not held during the callback.
			synchronized (mRequest.lock) {
				errorListener = mRequest.errorListener;
			}
			if (errorListener != null) {
				errorListener.onErrorResponse(error);
			}
		}
		// An intermediate response only adds a marker and leaves the request unfinished; any other
		// response finishes the request with "done".
		if (mResponse.intermediate) {
			mRequest.addMarker("intermediate-response");
		} else {
			mRequest.finish("done");
		}
		// Run the follow-up task, if any.
		if (mRunnable != null) {
			mRunnable.run();
		}
	}
}
