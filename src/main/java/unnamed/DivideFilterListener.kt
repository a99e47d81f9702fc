package unnamed

/** FilterListener under the name of the divide dialog, as its FilterAdapter2's listener. */
typealias DivideFilterListener = FilterListener
