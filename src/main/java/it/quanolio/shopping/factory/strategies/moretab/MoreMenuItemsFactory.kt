/*
 * Builds the rows of the More tab: each row is an OptionListItem.ItemBuilder set up with text, an
 * icon, an optional visibility predicate and a click action, and moreTabItems builds them into a
 * list in a fixed order. Visibility depends on the current login state in AuthFacade, on the
 * organization read from the injected repository, and on whether points are enabled in
 * AppStrategiesFactory. Sign-in and QR scanning go through launchers supplied by the caller, so
 * the results are handled wherever those launchers were registered. Sign-out runs through
 * performLogOut, which shows a progress dialog, calls AuthFacade.logOut, and on failure offers a
 * retry that runs the same method again.
 */
package it.quanolio.shopping.factory.strategies.moretab

import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.services.content.NetworkCallbackListener
import it.quanolio.shopping.ui.UpdateReservationBadgeListener
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.WebActivity
import it.quanolio.shopping.ui.more.settings.update.profile.ProfileSettingsFragment
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.EmailIntent
import it.quanolio.shopping.util.FBUtills
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * signOutCallback runs only after AuthFacade reports that the logout succeeded; a failed logout
 * never invokes it.
 */
class MoreMenuItemsFactory(
    val parentActivity: AppCompatActivity,
    val badgeListener: UpdateReservationBadgeListener,
    private val scannerActivityLauncher: ActivityResultLauncher<Intent>,
    private val signInActivityLauncher: ActivityResultLauncher<Intent>,
    private val signOutCallback: () -> Unit) : KoinComponent {

    /**
     * Koin resolves this lazily, on the first read of org, so building the menu is the first point
     * that needs the repository binding.
     */
    private val organizationRepository: IOrganizationRepository by inject()

    /**
     * Each call creates its own ProgressDialogDelegate, and both listener branches dismiss it
     * before doing anything else.
     */
    private fun performLogOut(activity: AppCompatActivity) {
        val logOutProgressDialogDelegate = ProgressDialogDelegate(activity)
        logOutProgressDialogDelegate.show()

        val subsManager = get<IShopSubscriptionsManager>()
        // The subscription sync is started before the logout request is sent.
        subsManager.syncSubscriptions(true)
        AuthFacade.logOut(object : NetworkCallbackListener {
            override fun requestComplete() {
                logOutProgressDialogDelegate.dismiss()
                FBUtills.resetFacebookProfileImage()
                // The reservation badge is reset to 0 before the caller is told about the
                // sign-out.
                badgeListener.setNotificationBadge(0)
                signOutCallback.invoke()
            }

            // errorCode is ignored, so the user sees the same message for every failure.
            override fun requestFailed(errorCode: Int) {
                logOutProgressDialogDelegate.dismiss()
                showDialog(
                    activity.getString(R.string.error_occurred),
                    activity.getString(R.string.signing_out_error),
                    R.string.try_again
                ) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    // A retry runs the whole logout again, including a new progress dialog and
                    // another subscription sync. There is no retry limit, but each attempt needs a
                    // tap from the user.
                    performLogOut(activity)
                }
            }
        })
    }

    /**
     * The getter builds a new list on every read, so the visibility predicates and texts are
     * checked again each time. logIn and logOut use opposite isLoggedIn checks, so at most one of
     * them passes at any given moment.
     */
    val moreTabItems: List<OptionListItem>
        get() = listOf(
            logIn().build(),
            scanQRCode().build(),
            profileSettings().build(),
            whatArePoints().build(),
            termsAndConditions().build(),
            privacyPolicy().build(),
            problemsWithApp().build(),
            logOut().build()
        )

    fun logIn(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue { !AuthFacade.isLoggedIn() }
            .setText(R.string.sign_in)
            .setIcon(R.drawable.ic_icon_log_in)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_LOG_IN)
                // The InContext screen type passes MORE as the screen the sign-in was opened from.
                signInActivityLauncher.launch(AuthActivity.createIntent(parentActivity, AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.MORE)))
            }
    }

    /**
     * The click always uses parentActivity, so the dialogs for this logout attach to that
     * activity.
     */
    fun logOut(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue { AuthFacade.isLoggedIn() }
            .setText(R.string.sign_out)
            .setIcon(R.drawable.icon_logout)
            .doOnClick {
                performLogOut(parentActivity)
            }
    }

    fun privacyPolicy(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .setText(R.string.privacy_policy)
            .setIcon(R.drawable.icon_privacy)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_PRIVACY)
                val intent = Intent(parentActivity, WebActivity::class.java)
                // The title extra is the string resource id, an Int, not the resolved text.
                intent.putExtra("more_page_option_web_title", R.string.privacy_policy)
                // privacyUrl reads the organization's consentUrl and gives an empty string when
                // there is no organization.
                intent.putExtra("more_page_option_web_url", privacyUrl)
                parentActivity.startActivity(intent)
            }
    }

    fun problemsWithApp(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .setText(R.string.support_dialog_title)
            .setIcon(R.drawable.icon_help)
            .doOnClick {
                // The support message gets the uncounted plural of "points" put into its format
                // placeholder.
                val dialogMessage = String.format(
                    parentActivity.getString(R.string.support_dialog_message),
                    Plural.points(PluralType.NonCounted())
                )
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SUPPORT_DIALOG)
                showDialog(
                    parentActivity.getString(R.string.support_dialog_title),
                    dialogMessage,
                    R.string.send_mail,
                    DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SEND_MAIL)
                        dialog.dismiss()
                        // The mail subject is filled with the app name and the body with the same
                        // uncounted points plural.
                        EmailIntent.dispatchMailIntent(
                            parentActivity,
                            String.format(parentActivity.getString(R.string.support_mail_subject), parentActivity.getString(R.string.app_name)),
                            String.format(parentActivity.getString(R.string.support_mail_text), Plural.points(PluralType.NonCounted()))
                        )
                    })
            }
    }

    fun profileSettings(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue { AuthFacade.isLoggedIn() }
            .setText(R.string.profile_settings)
            .setIcon(R.drawable.icon_settings)
            .doOnClick {
                // The click does nothing, and logs no event, unless parentActivity is a
                // MainActivity. Because parentActivity is a val, the check smart-casts it, which
                // allows the addFragmentToBackStack call.
                if (parentActivity is MainActivity) {
                    Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_PROFILE_SETTINGS)
                    parentActivity.addFragmentToBackStack(ProfileSettingsFragment())
                }
            }
    }

    /**
     * The row shows only when all three conditions hold. With no organization, org?.hasQrCodes is
     * null, and null == true is false, so the row is hidden.
     */
    fun scanQRCode(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue {
                (AuthFacade.isLoggedIn() && (org?.hasQrCodes == true) && AppStrategiesFactory.instance.isPointsEnabled)
            }
            .setText(R.string.scan_qr_code)
            .setIcon(R.drawable.scan_qr)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SCAN_CODE, AnalyticsEvent.ScreenEnum.MORE)
                scannerActivityLauncher.launch(Intent(parentActivity, QRActivity::class.java))
            }
    }

    /**
     * Only a positive button is set, so the click listener has to dismiss the dialog itself, as
     * both callers do.
     */
    fun showDialog(title: String, message: String, @StringRes positiveTextRes: Int, clickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(parentActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveTextRes, clickListener)
            .show()
    }

    fun termsAndConditions(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(parentActivity)
            .setText(R.string.terms_of_service)
            .setIcon(R.drawable.icon_terms_conditions)
            .doOnClick {
                // tosUrl comes from the organization's tosUrl, and falls back to an empty string
                // when there is no organization.
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_TOS)
                val intent = Intent(parentActivity, WebActivity::class.java)
                intent.putExtra("more_page_option_web_title", R.string.terms_of_service)
                intent.putExtra("more_page_option_web_url", tosUrl)
                parentActivity.startActivity(intent)
            }
    }

    fun whatArePoints(): OptionListItem.ItemBuilder {
        // The label is resolved once, when the builder is created, using the application context
        // instead of parentActivity. The points plural is capitalized with the "en" rule before it
        // is put into the string.
        val context = QuanolioApplication.appContext
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue { AuthFacade.isLoggedIn() && AppStrategiesFactory.instance.isPointsEnabled }
            .setText(
                context.getString(
                    R.string.what_are_points_prizes,
                    Plural.points(PluralType.NonCounted()).capitalizeFor("en")
                )
            )
            .setIcon(R.drawable.icon_point_history)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_MORE_POINTS_AND_PRIZES)
                val intent = Intent(parentActivity, PointsRewardsInfoActivity::class.java)
                parentActivity.startActivity(intent)
            }
    }

    /**
     * Each read calls the repository again; nothing is cached here, so tosUrl, privacyUrl and the
     * QR check always see its current value.
     */
    private val org: Organization? get() = organizationRepository.getOrganization()

    /**
     * The empty-string fallback means WebActivity always gets a non-null URL extra, even without
     * an organization.
     */
    private val tosUrl: String get() = org?.tosUrl ?: ""

    private val privacyUrl: String get() = org?.consentUrl ?: ""
}
