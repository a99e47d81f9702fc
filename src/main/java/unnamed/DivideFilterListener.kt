package unnamed

/** FilterListener under the name of the divide dialog, as its FilterAdapter's listener. */
typealias DivideFilterListener = FilterListener
