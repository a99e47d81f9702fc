/*
 * Binds the shared loading logic to the image label module: the creator loaded from the module
 * context is wrapped as IRemoteLabelCreator and asked for a new image labeler delegate. A single
 * instance is created lazily via InstanceHolder, and getDynamicDelegate is synchronized so
 * concurrent callers pass through the base loading path one at a time.
 */
package com.huawei.hms.mlsdk.loader.label;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.label.IRemoteLabelCreator;
import com.huawei.hms.mlsdk.loader.AbstractInitializer;

public class LabelInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    private LabelInitializer() {}
    public static LabelInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IInterface toDelegate(IBinder binder) throws RemoteException {
        IRemoteLabelCreator creator = IRemoteLabelCreator.Stub.asInterface(binder);
        return creator.newRemoteImageLabelerDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Empty override; the cached context and delegate are kept rather than cleared as in the base
     * release.
     */
    @Override
    public void release() {
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.label.LabelCreator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_label";
    }

    /**
     * The holder is initialized on the first getInstance call, creating the only instance.
     */
    public static final class InstanceHolder {
        public static final LabelInitializer INSTANCE = new LabelInitializer();
    }
}
