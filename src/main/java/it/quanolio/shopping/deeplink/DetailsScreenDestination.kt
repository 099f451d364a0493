package it.quanolio.shopping.deeplink

/**
 * A [NewScreenDestination] that points to the details of an item by the set [id]
 */
internal sealed interface DetailsScreenDestination : NewScreenDestination {
    /**
     * Detail destinations use Int ids, while GameAttempt uses a String id.
     */
    val id: Int
}
