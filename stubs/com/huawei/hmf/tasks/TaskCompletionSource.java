// Stand-in for Huawei HMF's com.huawei.hmf.tasks.TaskCompletionSource: the producer's side of a Task.
package com.huawei.hmf.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public void setResult(TResult result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }

    public Task<TResult> getTask() {
        return task;
    }
}
