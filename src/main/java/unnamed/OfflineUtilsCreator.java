package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import android.content.Context;
import android.os.RemoteException;

public final class OfflineUtilsCreator extends BaseOfflineCreator {
    public final Context context;
    public final OfflineParams params;

    public OfflineUtilsCreator(Context context2, OfflineParams offlineParams) {
        this.context = context2;
        this.params = offlineParams;
    }

    @Override
    public final Object getFallback() {
        return null;
    }

    @Override
    public final Object createRemote(DynamiteCreator dynamiteCreator) {
        Context context2 = this.context;
        // The same constant 203404000 is passed on the dynamite path; keep the two in step.
        return dynamiteCreator.createOfflineUtils(ObjectWrapper.wrap(context2), this.params, 203404000);
    }

    @Override
    public final Object createDynamite() {
        Context context2 = this.context;
        IObjectWrapper objectWrapper = ObjectWrapper.wrap(context2);
        OfflineUtilsImpl offlineUtils = null;
        try {
            // NullPointerException is caught with the load errors, so a missing creator also
            // yields null rather than a crash.
            offlineUtils = ((CreatorBinder) ModuleLoader.loadCreator(this.context, "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl", OfflineCreatorFactories.CREATOR_FACTORY)).createOfflineUtils(objectWrapper, this.params, 203404000);
        } catch (ModuleLoader.LoadException | RemoteException | NullPointerException e) {
            // A failed load yields no instance.
        }
        return offlineUtils;
    }
}
