/*
 * Shows the profile header: a greeting, a points balance, a get-points button and an optional
 * profile picture or tier icon. It sends user actions and lifecycle moments to its presenter as
 * UiEvent values on uiEvents. The presenter drives it back through the ProfileInfoContract.View
 * methods such as setState, setHomeDisplayMode and showProfilePictureAndTier. The display mode
 * given to newInstance is read back from arguments and picks the button styling, whether the
 * greeting shows, and the analytics screen used by the dialogs. pulsate starts an endlessly
 * repeating animation, and stopPulse hides the ripple and disposes that animation.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import it.quanolio.shopping.util.Animations
import it.quanolio.shopping.util.fadeTo
import it.quanolio.shopping.util.scaleTo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.Disposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.top.profile_info.event.ProfileInfoEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState
import it.quanolio.shopping.ui.tiers.TierIconCircle
import it.quanolio.shopping.ui.tiers.TiersModalDialog
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.util.FBUtills
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.android.ext.android.inject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
class ProfileInfoFragment : ViperAiPassiveFragment<ProfileInfoContract.View>(), ProfileInfoContract.View {
    //
    // View Variables
    //
    private val userName: TextView by lazy {
        // Each view reference here is found once, on first access, through requireView and then
        // cached by lazy, so reading one before the fragment has a view throws.
        requireView().findViewById<TextView>(R.id.profile_user_name)
    }

    private val pointsTotal: TextView by lazy {
        requireView().findViewById<TextView>(R.id.profile_point_label)
    }

    private val bigPointsTotal: TextView by lazy {
        requireView().findViewById<TextView>(R.id.big_profile_point_label)
    }

    private val youHave: TextView by lazy {
        requireView().findViewById<TextView>(R.id.you_have)
    }

    private val pointsInfoContainer: ViewGroup by lazy {
        // This container is the click target that emits PointsInfoClicked in both the home and the
        // loyalty layout.
        requireView().findViewById<ViewGroup>(R.id.user_info_container)
    }

    private val checkInButton: QuanolioButton by lazy {
        requireView().findViewById<QuanolioButton>(R.id.check_in_button)
    }

    private val profileImageContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.profile_image_container)
    }

    private val profilePicture: RoundedImageView by lazy {
        requireView().findViewById<RoundedImageView>(R.id.profile_image_view)
    }

    private val tierIconBadge: TierIconCircle by lazy {
        // The badge sits alongside the profile picture, while tierIconProfile is shown instead of
        // the picture; setProfileIconDisplayMode shows at most one of the two.
        requireView().findViewById<TierIconCircle>(R.id.tier_icon_badge)
    }

    private val tierIconProfile: TierIconCircle by lazy {
        requireView().findViewById<TierIconCircle>(R.id.tier_icon_profile)
    }

    //
    // Variables
    //

    private var pulsateDisposable: Disposable? = null

    //
    // Event
    //

    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Injected fields
     */
    private val resourcesProvider: IResourceProvider by inject()

    companion object {
        const val FRAGMENT_TAG = "profile_info_fragment"
        private const val DISPLAY_MODE_KEY = "display_mode_key"

        // The mode is stored in arguments as a Serializable so that it survives fragment
        // recreation and can be read back by displayMode.
        fun newInstance(displayMode: ProfileInfoDisplayMode) = ProfileInfoFragment().apply {
            arguments = bundleOf(
                DISPLAY_MODE_KEY to displayMode
            )
        }
    }

    private val displayMode by lazy {
        // The fragment must be created through newInstance; without the argument, getSerializable
        // returns null and the cast to the non-null type throws on first access.
        arguments?.getSerializable(DISPLAY_MODE_KEY) as ProfileInfoDisplayMode
    }

    /**
     * The screen value is passed to both modal dialogs, so they are attributed to HOME or LOYALTY
     * according to where this header is shown.
     */
    private fun mapDisplayModeToScreen() = when (displayMode) {
        ProfileInfoDisplayMode.HOME -> AnalyticsEvent.ScreenEnum.HOME
        ProfileInfoDisplayMode.LOYALTY -> AnalyticsEvent.ScreenEnum.LOYALTY
    }

    /**
     * Each visible mode sets the container and all three image views explicitly, so nothing from
     * the previous mode stays visible; NONE hides only the container, which hides its children
     * with it.
     */
    private fun setProfileIconDisplayMode(mode: ProfileIconDisplayMode) {
        when (mode) {
            ProfileIconDisplayMode.NONE -> profileImageContainer.gone()
            ProfileIconDisplayMode.TIER -> {
                profileImageContainer.show()
                tierIconProfile.show()
                profilePicture.gone()
                tierIconBadge.gone()
            }
            ProfileIconDisplayMode.PROFILE_PICTURE -> {
                profileImageContainer.show()
                profilePicture.show()
                tierIconProfile.gone()
                tierIconBadge.gone()
            }
            ProfileIconDisplayMode.PROFILE_PICTURE_AND_TIER -> {
                profileImageContainer.show()
                profilePicture.show()
                tierIconBadge.show()
                tierIconProfile.gone()
            }
        }
    }

    private fun showProfilePictureIfPresent(): Boolean {
        // The default image is set first, so the default stays in place when no Facebook image is
        // set; callers treat the returned Boolean as whether a picture is available.
        profilePicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.default_profile_img))
        return FBUtills.setFacebookProfileImage(profilePicture)
    }

    override fun createPresenter(): ViperPresenter<ProfileInfoContract.View> {
        return ProfileInfoPresenter()
    }

    override fun injectViews(view: View) {
        // Text colours always come from homeHeaderConfig; the button styling depends on the
        // display mode.
        val homeHeaderConfig = AppStrategiesFactory.instance.homeHeaderConfig
        userName.setTextColor(ContextCompat.getColor(requireContext(), homeHeaderConfig.plainTextColor))
        pointsTotal.setTextColor(ContextCompat.getColor(requireContext(), homeHeaderConfig.actionTextColor))
        when (displayMode) {
            ProfileInfoDisplayMode.HOME -> {
                // In HOME mode the button look comes from getPointsButtonConfig and the greeting
                // is shown.
                checkInButton.setButtonBackground(homeHeaderConfig.getPointsButtonConfig.get().background)
                checkInButton.setTextActiveColor(homeHeaderConfig.getPointsButtonConfig.get().textColor)
                userName.show()
            }
            else -> {
                // A colour resource yields a colour drawable here; if the result is null, the
                // button background is left unchanged.
                val drawable = ContextCompat.getDrawable(context, R.color.action)
                drawable?.let {
                    checkInButton.setButtonBackground(it)
                }
                checkInButton.setTextActiveColor(R.color.white)
                userName.gone()
            }
        }
        // The label fills the get_points format with the non-counted plural of points, capitalized
        // for English.
        checkInButton.setText(context.getString(R.string.get_points, Plural.points(PluralType.NonCounted()).capitalizeFor("en")))
        checkInButton.setOnClickListener { uiEvents.onNext(ProfileInfoEvent.CheckInClicked) }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both events are emitted after super.onViewCreated, the display mode first and the
        // user-name request second; the presenter answers through the display-mode and setState
        // methods.
        uiEvents.onNext(ProfileInfoEvent.OnViewCreated(displayMode))
        uiEvents.onNext(ProfileInfoEvent.LoadUserName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_info
    }

    override fun openTierOverviewCard() {
        val dialog = TiersModalDialog.newInstance(mapDisplayModeToScreen())
        dialog.show(requireActivity().supportFragmentManager, tag)
    }

    /**
     * This does nothing when there is no view or no ripple view. One cycle scales down to 0.8 and
     * back over 1200 ms while fading 0, 1, 0 over 1500 ms; repeat loops the combined animation
     * until stopPulse disposes it.
     */
    override fun pulsate() {
        val ripple = view?.findViewById<View>(R.id.ripple)
        if (ripple != null) {
            ripple.visibility = View.VISIBLE
            // Scale sequence and fade sequence combined into one pulse animation
            Animations.together(
                Animations.sequence(
                    ripple.scaleTo(0.8f, 600L),
                    ripple.scaleTo(1.0f, 600L)
                ),
                Animations.sequence(
                    ripple.fadeTo(0.0f, 500L),
                    ripple.fadeTo(1.0f, 500L),
                    ripple.fadeTo(0.0f, 500L)
                )
            )
                .repeat()
                .subscribe()
                .also { pulsateDisposable = it }
        }
    }

    override fun setHomeDisplayMode() {
        // In the home layout only the small balance label shows; the big label and the "you have"
        // text are hidden.
        checkInButton.show()
        bigPointsTotal.gone()
        pointsTotal.show()
        youHave.gone()
        pointsInfoContainer.setOnClickListener {
            uiEvents.onNext(ProfileInfoEvent.PointsInfoClicked)
        }
    }

    override fun setLoyaltyDisplayMode() {
        // The loyalty layout is the reverse of the home layout: the big balance label and "you
        // have" show, and the small label is hidden.
        checkInButton.show()
        bigPointsTotal.show()
        pointsTotal.gone()
        youHave.show()
        pointsInfoContainer.setOnClickListener {
            uiEvents.onNext(ProfileInfoEvent.PointsInfoClicked)
        }
    }

    override fun setState(state: ProfileInfoState) {
        // Each state causes one UI update: the greeting, the balance, a log entry for an error, or
        // the actions dialog for GetPointsState.
        when (state) {
            ProfileInfoState.NoUsernameState -> bindUserName(getString(R.string.hi_there))
            is ProfileInfoState.UserNameState -> bindUserName(getString(R.string.hi_name, state.userName))
            is ProfileInfoState.PointCountState -> updateBalanceText(state.balance)
            is ProfileInfoState.ErrorState -> Timber.e(state.error)
            is ProfileInfoState.GetPointsState -> {
                val dialog = ActionsModalDialog.newInstance(mapDisplayModeToScreen())
                dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            }
        }
    }

    override fun showProfilePicture() {
        // Without a picture, the whole image area is hidden rather than showing the default image.
        if (showProfilePictureIfPresent()) {
            setProfileIconDisplayMode(ProfileIconDisplayMode.PROFILE_PICTURE)
        } else {
            setProfileIconDisplayMode(ProfileIconDisplayMode.NONE)
        }
    }

    override fun showProfilePictureAndTier(tier: Tier) {
        // The tier is always shown: as a badge next to the picture when one is set, otherwise as
        // the main icon in place of the picture.
        if (showProfilePictureIfPresent()) {
            tierIconBadge.setTierIcon(tier.getTierIcon(resourcesProvider))
            setProfileIconDisplayMode(ProfileIconDisplayMode.PROFILE_PICTURE_AND_TIER)
        } else {
            tierIconProfile.setTierIcon(tier.getTierIcon(resourcesProvider))
            setProfileIconDisplayMode(ProfileIconDisplayMode.TIER)
        }
    }

    private fun bindUserName(s: String) {
        userName.text = s
    }

    private fun updateBalanceText(balance: Int) {
        // Both labels get the same text; for example, a balance of 250 becomes "250 " followed by
        // the counted plural form for 250. Only one of the two labels is visible, depending on the
        // display mode.
        pointsTotal.text = "$balance ${Plural.points(PluralType.Counted(balance))}"
        bigPointsTotal.text = "$balance ${Plural.points(PluralType.Counted(balance))}"
    }

    /**
     * This is public rather than a contract override; it hides the ripple if one is found and
     * disposes the pulse unless it is already disposed or pulsate never ran.
     */
    fun stopPulse() {
        val ripple = view?.findViewById<View>(R.id.ripple)
        if (ripple != null) {
            ripple.visibility = View.GONE
        }
        pulsateDisposable?.takeIf { !it.isDisposed }?.dispose()
    }
}
