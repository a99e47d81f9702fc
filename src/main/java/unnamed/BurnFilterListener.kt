package unnamed

/** FilterListener under the name of the burn dialog, as its DodgeAdapter's listener. */
typealias BurnFilterListener = FilterListener
