package it.quanolio.shopping.ui.rows.helper

/** What happened to the Epoxy view holder showing [item]. */
sealed class EpoxyViewHolderEvent<out T> {
  abstract val holderHash: Int
  abstract val item: T

  /** [visibilityState] is one of Epoxy's `VisibilityState` values. */
  data class VisibilityChanged<out T>(
    override val holderHash: Int,
    override val item: T,
    val visibilityState: Int
  ) : EpoxyViewHolderEvent<T>()

  data class Bound<out T>(
    override val holderHash: Int,
    override val item: T
  ) : EpoxyViewHolderEvent<T>()
}
