// Stand-in for Guava internals as shaded into Google Play services (not served in that form): AbstractTransformFuture; when the input completes, transforms its value and completes this future.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Once the input completes, run hands transform's result to setFuture, or completes this future
 * with the failure; listeners added before completion run on the completing thread, later ones at
 * once.
 */
public abstract class BaseTransformFuture implements ObservableFuture<Object>, Runnable {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private ObservableFuture<?> input;
    private Object function;
    private Object value;
    private Throwable failure;
    private boolean cancelled;

    public BaseTransformFuture(ObservableFuture<?> input, Object function) {
        this.input = input;
        this.function = function;
        input.addListener(this, Runnable::run);
    }

    public abstract Object transform(Object function, Object inputValue) throws Exception;

    public abstract void setFuture(Object result);

    @Override
    public final void run() {
        ObservableFuture<?> in = input;
        Object fn = function;
        if (in == null || fn == null || isDone()) {
            return;
        }
        input = null;
        function = null;
        try {
            setFuture(transform(fn, in.get()));
        } catch (ExecutionException e) {
            complete(null, e.getCause(), false);
        } catch (Throwable t) {
            complete(null, t, false);
        }
    }

    /** Completes this future with the outcome of another one when it is done. */
    public final void completeWith(ObservableFuture<?> other) {
        other.addListener(() -> {
            try {
                complete(other.get(), null, false);
            } catch (ExecutionException e) {
                complete(null, e.getCause(), false);
            } catch (CancellationException e) {
                complete(null, null, true);
            } catch (Throwable t) {
                complete(null, t, false);
            }
        }, Runnable::run);
    }

    private void complete(Object result, Throwable error, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            if (isDone()) {
                return;
            }
            value = result;
            failure = error;
            cancelled = cancel;
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!isDone()) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The input future is left running, unlike Guava, which passes cancellation on to it.
        complete(null, null, true);
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return outcome();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return outcome();
    }

    private Object outcome() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
