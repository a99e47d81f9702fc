package unnamed;

/** The share screen's banner needs no answer to its load. */
public final class EmptyShareAdListener extends AdListenerBase {
}
