// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnSuccessListener: told the result of a task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
