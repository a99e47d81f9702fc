/*
 * Creates an offline-utilities object in three ways for its base creator: no local fallback
 * (null), through a given dynamite creator, or by loading a creator class from a module via
 * ModuleLoader. Both remote paths pass the wrapped context, the stored params and the same fixed
 * number.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import android.content.Context;
import android.os.RemoteException;

public final class OfflineUtilsCreator extends BaseOfflineCreator {
    public final Context context;
    public final OfflineParams params;

    public OfflineUtilsCreator(Context context, OfflineParams params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public final Object getFallback() {
        return null;
    }

    @Override
    public final Object createRemote(DynamiteCreator dynamiteCreator) {
        // The context is wrapped in an ObjectWrapper so it can cross the binder call.
        return dynamiteCreator.createOfflineUtils(ObjectWrapper.wrap(context), this.params, 203404000);
    }

    @Override
    public final Object createDynamite() {
        IObjectWrapper objectWrapper = ObjectWrapper.wrap(context);
        // Stays null unless the load and the create call both succeed.
        OfflineUtilsImpl offlineUtils = null;
        try {
            // Only the listed exceptions are caught; a ClassCastException from this cast would
            // still propagate.
            offlineUtils = ((CreatorBinder) ModuleLoader.loadCreator(this.context, "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl", OfflineCreatorFactories.CREATOR_FACTORY)).createOfflineUtils(objectWrapper, this.params, 203404000);
        } catch (ModuleLoader.LoadException | RemoteException | NullPointerException e) {
            // A failed load yields no instance.
        }
        return offlineUtils;
    }
}
