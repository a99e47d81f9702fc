package unnamed;

/** An entry of AdManager2.pendingScreens. */
public final class PendingScreen {
}
