/*
 * Maps an UpdateToastType and a message to styled toast data and hands it to the toast manager of
 * the hosting activity. Both public overloads end in the string overload, which picks one of three
 * private builders and then checks the activity type before showing.
 */
package it.quanolio.shopping.ui.more.settings

import androidx.annotation.StringRes
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.QuanolioToastActivity
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData

/**
 * Extends the update toast management ability to all Viper [Fragment]s.
 */
abstract class ToastViperFragment<ViewType : MvpView> : ViperAiPassiveFragment<ViewType>(), UpdateToastView {

    /**
     * Only builds the error data; nothing is shown here despite the name.
     */
    private fun showUpdateErrorToast(message: String): QuanolioToastData {
        return QuanolioToastData.ToastDataBuilder()
                .setMessage(message)
                .setIcon(R.drawable.error_toast)
                .setLeftBackgroundColor(R.color.red)
                .build()
    }

    private fun showUpdateSuccessToast(message: String): QuanolioToastData {
        return QuanolioToastData.ToastDataBuilder()
                .setMessage(message)
                .setIcon(R.drawable.checkin_no_circle)
                .setLeftBackgroundColor(R.color.toast_success)
                .build()
    }

    /**
     * The in-progress toast uses a loading indicator instead of an icon and is made infinite,
     * unlike the success and error toasts.
     */
    private fun showUpdatingToast(message: String): QuanolioToastData {
        return QuanolioToastData.ToastDataBuilder()
                .setMessage(message)
                .setLoading(true)
                .makeInfinite()
                .setLeftBackgroundColor(R.color.toast_loading)
                .build()
    }

    /**
     * Resolving the resource first lets both overloads share the one type-to-style mapping below.
     */
    override fun showUpdateToast(type: UpdateToastType, @StringRes messageRes: Int) {
        val string = getString(messageRes)
        showUpdateToast(type, string)
    }

    override fun showUpdateToast(type: UpdateToastType, message: String) {
        // As an expression over the enum this when must be exhaustive, so a new UpdateToastType
        // does not compile until it is mapped here.
        val data = when (type) {
            UpdateToastType.UPDATING -> showUpdatingToast(message)
            UpdateToastType.SUCCESS -> showUpdateSuccessToast(message)
            UpdateToastType.ERROR -> showUpdateErrorToast(message)
        }

        // This also throws when the fragment is detached, since a null activity is not a
        // QuanolioToastActivity.
        if (activity !is QuanolioToastActivity) throw IllegalArgumentException("Parent activity is not an instance of QuanolioToastActivity.")
        (activity as QuanolioToastActivity).quanolioToastManager.show(data)
    }
}
