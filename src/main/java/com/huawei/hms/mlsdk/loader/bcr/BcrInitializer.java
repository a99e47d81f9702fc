/*
 * Binds the shared loading logic to the BCR module: the creator class found in the module context
 * is wrapped as IRemoteBcrCreator and asked for a new decoder delegate. One instance is created
 * lazily through InstanceHolder, and getDynamicDelegate is synchronized so only one thread at a
 * time runs the base loading path.
 */
package com.huawei.hms.mlsdk.loader.bcr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.card.bcr.IRemoteBcrCreator;
import com.huawei.hms.mlsdk.loader.AbstractInitializer;

public class BcrInitializer extends AbstractInitializer {

    private BcrInitializer() {}
    public static BcrInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IInterface toDelegate(IBinder binder) throws RemoteException {
        IRemoteBcrCreator creator = IRemoteBcrCreator.Stub.asInterface(binder);
        return creator.newRemoteBcrDecoderDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Empty override: the cached context and delegate are kept, whereas the base release clears
     * both.
     */
    @Override
    public void release() {
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.bcr.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_bcr";
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates INSTANCE
     * exactly once.
     */
    public static final class InstanceHolder {
        public static final BcrInitializer INSTANCE = new BcrInitializer();
    }
}
