// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Task: the outcome of an asynchronous call. Listeners
// are told on the main thread, also those added after the task has finished.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The HMF Task also offers isComplete, isSuccessful, getResult and getException. This stub offers
 * only the two listener methods, so callers can reach the outcome only through listeners.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {}

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (complete) {
            if (exception == null) postSuccess(listener);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) postFailure(listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    synchronized void finish(TResult result, Exception exception) {
        complete = true;
        this.result = result;
        this.exception = exception;
        if (exception == null) {
            for (OnSuccessListener<? super TResult> listener : successListeners) postSuccess(listener);
        } else {
            for (OnFailureListener listener : failureListeners) postFailure(listener);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private void postSuccess(final OnSuccessListener<? super TResult> listener) {
        final TResult value = result;
        mainHandler.post(() -> listener.onSuccess(value));
    }

    private void postFailure(final OnFailureListener listener) {
        final Exception error = exception;
        mainHandler.post(() -> listener.onFailure(error));
    }
}
