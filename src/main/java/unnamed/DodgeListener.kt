package unnamed

/** FilterListener under the name of DodgeAdapter's listener. */
typealias DodgeListener = FilterListener
