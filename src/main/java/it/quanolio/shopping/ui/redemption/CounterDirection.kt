package it.quanolio.shopping.ui.redemption

/**
 * Tells whether a counter counts up or down, with exactly two cases.
 */
internal sealed interface CounterDirection {
    object Incremental : CounterDirection
    object Decremental : CounterDirection
}
