/*
 * Binds the shared loading logic to the image segmentation module: the creator found through the
 * module context is wrapped as IRemoteImageSegmentationCreator and asked for a new segmentation
 * decoder delegate. getInstance hands out the lazily created holder instance, and
 * getDynamicDelegate is synchronized on it so the base class's check-then-load sequence runs for
 * one caller at a time.
 */
package com.huawei.hms.mlsdk.loader.imgseg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.mlsdk.loader.AbstractInitializer;

public class ImgSegInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    private ImgSegInitializer() {
    }

    public static ImgSegInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IInterface toDelegate(IBinder binder) throws RemoteException {
        IRemoteImageSegmentationCreator creator = IRemoteImageSegmentationCreator.Stub.
                asInterface(binder);
        return creator.newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Empty, so the cached module context and delegate survive; the base release would clear both.
     */
    @Override
    public void release() {
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.imgseg.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_imgseg";
    }

    /**
     * Assigned during holder class initialization, which happens on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static ImgSegInitializer INSTANCE = new ImgSegInitializer();
    }
}
