/*
 * Turns an adapter-loading result into calls on a remote listener. A null result reports failure
 * and returns null; otherwise the adapter goes into the holder, success is reported, and an
 * AdapterResult for the source is returned. RemoteExceptions from the listener are swallowed, so a
 * failed delivery never changes the return value.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteResultWrapper implements ResultCallback {
    public final AdapterHolder holder;
    public final RemoteAdapterListener listener;
    public final AdapterSource source;

    public RemoteResultWrapper(AdapterHolder holder, RemoteAdapterListener listener, AdapterSource source) {
        this.holder = holder;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final Object onResult(Object result) {
        LoadedAdapter adapter = (LoadedAdapter) result;
        if (adapter == null) {
            try {
                this.listener.onFailure("Adapter returned null.");
            } catch (RemoteException e) {
                ;
            }

            return null;
        } else {
            try {
                // The adapter is stored before onSuccess, so the holder is filled even if the
                // remote call throws.
                this.holder.adapter = adapter;
                this.listener.onSuccess();
            } catch (RemoteException e) {
                ;
            }

            return new AdapterResult(this.source);
        }
    }

    @Override
    public final void onError(String message) {
        try {
            this.listener.onFailure(message);
        } catch (RemoteException e) {
            ;
        }

    }
}
