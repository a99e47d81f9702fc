/*
 * Captures a remote service's identifier once, at construction. If that remote call throws
 * RemoteException, the identifier stays null, and toString returns it unchanged.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteIdentifier {
  public RemoteService service;
  public final String identifier;

  public RemoteIdentifier(RemoteService service) {
    this.service = service;

    String id = null;
    try {
      id = service.getIdentifier();
    } catch (RemoteException e) {
      // identifier stays null
    }

    identifier = id;
  }

  @Override public final String toString() {
    return identifier;
  }
}
