package unnamed;

/** An entry of AdManager.pendingScreens. */
public final class PendingScreen {
}
