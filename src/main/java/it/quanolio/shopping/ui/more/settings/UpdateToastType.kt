package it.quanolio.shopping.ui.more.settings

/**
 * Represents the type of the [QuanolioToast] for update-related
 * operations.
 */
enum class UpdateToastType {
    /**
     * Each value maps to exactly one toast builder in `ToastViperFragment.showUpdateToast`.
     */
    UPDATING,
    SUCCESS,
    ERROR
}
