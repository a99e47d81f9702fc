package unnamed;

/** A banner listener for screens that need no answer to the banner's load. */
public final class EmptyAdListener extends AdListenerBase {
}
