package unnamed

/** Why the update check got no answer (no network, no listing, a malformed answer). */
class UpdateError(val message: String)
