/*
 * Chains an asynchronous step onto a future. transform passes the input value to an
 * AsyncTransform, whose result is itself a future rather than a plain value. setFuture completes
 * this future with a future of that kind.
 */
package unnamed;

import android.os.RemoteException;

import java.io.IOException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.JSONException;

public final class AsyncTransformFuture<I, O> extends BaseTransformFuture {
    public AsyncTransformFuture(ObservableFuture<? extends I> future, AsyncTransform<? super I, ? extends O> function) {
        super(future, function);
    }

    @Override
    public final void setFuture(Object obj) {
        completeWith((ObservableFuture) obj);
    }

    @Override
    public final Object transform(Object obj, @NullableDecl Object obj2)
            throws RemoteException, IOException, JSONException, RequestException, ResponseException, RenderException,
            ConfigException {
        AsyncTransform function = (AsyncTransform) obj;
        ObservableFuture result = function.apply(obj2);
        // A null result is rejected with the function named in the message, because there is no
        // future to chain; a step with no value has to return a completed future that holds null.
        Checks.checkNotNull(result,
                "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s",
                function);
        return result;
    }
}
