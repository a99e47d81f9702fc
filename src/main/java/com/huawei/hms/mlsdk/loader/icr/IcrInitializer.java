/*
 * Binds the shared loading logic to the ICR module: the creator loaded through the module context
 * is wrapped as IRemoteIcrCreator and asked for a new decoder delegate. The single instance comes
 * lazily from InstanceHolder, and getDynamicDelegate is synchronized so only one thread runs the
 * base loading path at a time.
 */
package com.huawei.hms.mlsdk.loader.icr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.card.icr.IRemoteIcrCreator;
import com.huawei.hms.mlsdk.loader.AbstractInitializer;

public class IcrInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    private IcrInitializer() {}
    public static IcrInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IInterface toDelegate(IBinder binder) throws RemoteException {
        IRemoteIcrCreator creator = IRemoteIcrCreator.Stub.asInterface(binder);
        return creator.newRemoteIcrDecoderDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Left empty, so the base behaviour of clearing the cached context and delegate does not
     * happen here.
     */
    @Override
    public void release() {
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.icr.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_icr";
    }

    /**
     * Created on first access to getInstance; class initialization runs once.
     */
    public static final class InstanceHolder {
        public static final IcrInitializer INSTANCE = new IcrInitializer();
    }
}
