package it.quanolio.shopping.ui.redemption

private sealed interface CounterDirection {
    object Incremental : CounterDirection
    object Decremental : CounterDirection
}
