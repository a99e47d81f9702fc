/*
 * On any broadcast, clears both ResetState flags under ResetState.lock, then calls
 * ResetState.onReset after the lock is released, so it sees both flags already false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ResetReceiver extends BroadcastReceiver {

  public ResetReceiver(ReceiverOwner owner) {}

  @Override
  public final void onReceive(Context context, Intent intent) {
    synchronized (ResetState.lock) {
      ResetState.isResetting = false;
      ResetState.isPending = false;
    }
    ResetState.onReset(context);
  }

}
