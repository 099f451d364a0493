package it.quanolio.shopping.ui.more.settings

import androidx.annotation.StringRes

/**
 * Allows a [View] to show update-related [QuanolioToast]s.
 */
interface UpdateToastView {

    /**
     * `messageRes` must be a string resource id. `ToastViperFragment` resolves it and hands it to
     * the `String` overload.
     */
    fun showUpdateToast(type: UpdateToastType, @StringRes messageRes: Int)

    fun showUpdateToast(type: UpdateToastType, message: String)
}
