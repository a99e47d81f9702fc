// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteImageSegmentationCreator; its proxy asks the remote creator for a new delegate.
package com.huawei.hms.ml.common.imgseg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteImageSegmentationCreator extends IInterface {
    IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException;

    abstract class Stub {
        /** A proxy that transacts with the remote creator. */
        public static IRemoteImageSegmentationCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, "com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator");
            return new IRemoteImageSegmentationCreator() {
                @Override
                public IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException {
                    return proxy.newDelegate();
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
