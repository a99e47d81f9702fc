/*
 * Binds the shared loading logic to the face module: the creator loaded from the module context is
 * converted with IRemoteFaceCreator and asked for a new face detector delegate. A single lazily
 * created instance is reached through getInstance, and getDynamicDelegate is synchronized on it so
 * concurrent callers load one at a time.
 */
package com.huawei.hms.mlsdk.loader.face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.face.IRemoteFaceCreator;
import com.huawei.hms.mlsdk.loader.AbstractInitializer;

public class FaceInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    private FaceInitializer() {
    }

    public static FaceInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IInterface toDelegate(IBinder binder) throws RemoteException {
        IRemoteFaceCreator creator = IRemoteFaceCreator.Stub.asInterface(binder);
        return creator.newRemoteFaceDetectorDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Does nothing, so the cached module context and delegate stay in place, unlike the base
     * release.
     */
    @Override
    public void release() {
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.face.FaceCreator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_face";
    }

    /**
     * Initialized on first getInstance call; class initialization guarantees one instance.
     */
    public static final class InstanceHolder {
        public static final FaceInitializer INSTANCE = new FaceInitializer();
    }
}
