package unnamed;

import android.os.RemoteException;

public final class RemoteResultWrapper implements ResultCallback {
    public final AdapterHolder holder;
    public final RemoteAdapterListener logger;
    public final AdapterSource factory;

    public RemoteResultWrapper(AdapterHolder holder, RemoteAdapterListener logger, AdapterSource factory) {
        this.holder = holder;
        this.logger = logger;
        this.factory = factory;
    }

    @Override
    public final Object onResult(Object result) {
        // result must be a LoadedAdapter or null; any other type throws ClassCastException.
        LoadedAdapter adapter = (LoadedAdapter) result;
        if (adapter == null) {
            try {
                // A RemoteException from the listener is dropped, so reporting failure never fails
                // the callback itself.
                this.logger.onFailure("Adapter returned null.");
            } catch (RemoteException e) {
                ;
            }

            return null;
        } else {
            try {
                // The holder is set before onSuccess, so it keeps the adapter even if reporting
                // throws.
                this.holder.adapter = adapter;
                this.logger.onSuccess();
            } catch (RemoteException e) {
                ;
            }

            return new AdapterResult(this.factory);
        }
    }

    @Override
    public final void onError(String message) {
        try {
            this.logger.onFailure(message);
        } catch (RemoteException e) {
            ;
        }

    }
}
