/*
 * Serves as the home screen's view. It reports lifecycle moments and onboarding choices to the
 * presenter as UiEvent values on uiEvents, and the presenter drives the screen back through the
 * HomeContract.View methods. On view creation it places a rows list in home_content and sets up
 * the header. Later presenter calls swap mall or profile info fragments into their holders, show
 * onboarding bottom sheets or open the check-in dialog. The profile info fragment is added under a
 * fixed tag so the highlight calls can find it again, and those calls do nothing until
 * showProfileInfo has added it.
 */
package it.quanolio.shopping.ui.home.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.ViperTrackingFragment
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.top.mall_info.MallInfoFragment
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoFragment
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.createAnimatedBottomSheet
import io.reactivex.subjects.PublishSubject
class HomeFragment : ViperTrackingFragment<HomeContract.View>(), HomeContract.View {

    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so events sent
     * before the presenter subscribes are not replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override val screen
        get() = AnalyticsEvent.ScreenEnum.HOME

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun createPresenter(): ViperPresenter<HomeContract.View> = HomePresenter()

    /**
     * Replace removes whatever fragment already sits in the container before adding the new one.
     * Commit only schedules the transaction, so a lookup by tag straight afterwards may not find
     * the fragment yet.
     */
    private fun displayFragment(fragment: Fragment, @IdRes id: Int, tag: String? = null) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(id, fragment, tag)
        transaction.commit()
    }

    /**
     * Uses the tag given in showProfileInfo. If no fragment has that tag, or it is not a
     * ProfileInfoFragment, the action is skipped without error.
     */
    private fun onProfileInfoFragment(action: (fragment: ProfileInfoFragment) -> Unit) {
        val profileInfoFragment = childFragmentManager.findFragmentByTag("profile_info_fragment")
        (profileInfoFragment as? ProfileInfoFragment)?.let { fragment ->
            action(fragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super has inflated the layout. A fresh RowsFragment is placed on every view
        // creation, replacing any earlier one in home_content.
        displayFragment(
            RowsFragment.newInstance(
                RowsLocation.HOME,
                AnalyticsEvent.ScreenEnum.HOME
            ), R.id.home_content
        )

        return view
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the presenter can receive it many times for one view.
        uiEvents.onNext(HomeUiEvents.OnResume)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emitted before the header background, insets and top bar below are set up.
        uiEvents.onNext(HomeUiEvents.OnViewCreated)

        val homeHeaderConfig = AppStrategiesFactory.instance.homeHeaderConfig
        view.findViewById<View>(R.id.background_image_holder).background = homeHeaderConfig.background.get()

        // push the header background below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.appBarLayout)) { _, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Sets the top padding to the status bar height, for example a 24 px inset gives 24 px
            // of top padding. Any other padding on the holder is overwritten with zero.
            view.findViewById<View>(R.id.background_image_holder).setPadding(0, inset.top, 0, 0)
            // Consumed insets are not passed on to the app bar's children, so they do not apply
            // the status bar offset a second time.
            windowInsets.consumeSystemWindowInsets()
        }

        (activity as CenteredTopBarOwner).configTopbar(homeHeaderConfig.statusBarConfig, ToolbarConfig.Builder().hideToolbar().build())

        // Whatever the user answers, nothing in this screen reacts to it.
        AppStrategiesFactory.instance.permissionsStrategy.askHomeTabPermissionsAndIgnoreResponse(requireActivity())
    }

    override fun showMallInfo() { displayFragment(MallInfoFragment(), R.id.infoFragmentHolder) }

    override fun showProfileInfo() {
        displayFragment(
            ProfileInfoFragment.newInstance(ProfileInfoDisplayMode.HOME),
            R.id.top_fragment_container,
            "profile_info_fragment"
        )
        // Only the container's visibility changes here and in hideProfileInfo. A hidden profile
        // fragment stays attached, so highlight calls still reach it.
        view?.findViewById<FrameLayout>(R.id.top_fragment_container)?.visibility = View.VISIBLE
    }

    override fun hideProfileInfo() {
        view?.findViewById<FrameLayout>(R.id.top_fragment_container)?.visibility = View.GONE
    }

    override fun highlightPoints() = onProfileInfoFragment { it.pulsate() }

    override fun stopHighlightingPoints() = onProfileInfoFragment { it.stopPulse() }

    override fun showOneStepCurrentUserOnboarding() {
        this.createAnimatedBottomSheet {
            // The only step's next action sends OnDismiss, so finishing it looks the same to the
            // presenter as dismissing the sheet.
            singleStepFlow(
                step {
                    title = resources.getString(R.string.better_overview_of_content_title)
                    description = resources.getString(R.string.better_overview_of_content_description)
                    onNext = {
                        uiEvents.onNext(HomeUiEvents.OnDismiss)
                    }
                }
            )
            onSkip = { uiEvents.onNext(HomeUiEvents.OnSkipClicked) }
            onDismiss = { uiEvents.onNext(HomeUiEvents.OnDismiss) }
        }
    }

    override fun showTwoStepCurrentUserOnboarding() {
        this.createAnimatedBottomSheet {
            // The two steps are joined with plus into one sequence. Each step's next action sends
            // its own event, OnFirstStep and then OnSecondStep. The second step sets no
            // description.
            steps = step {
                title = resources.getString(R.string.better_overview_of_content_title)
                description = resources.getString(R.string.better_overview_of_content_description)
                onNext = {
                    uiEvents.onNext(HomeUiEvents.OnFirstStep)
                }
            } + step {
                title = resources.getString(R.string.tap_points_title)
                onNext = {
                    uiEvents.onNext(HomeUiEvents.OnSecondStep)
                }
            }
            onSkip = {
                uiEvents.onNext(HomeUiEvents.OnSkipClicked)
            }
            onDismiss = {
                uiEvents.onNext(HomeUiEvents.OnDismiss)
            }
        }
    }

    override fun showCheckInDialog(show: Boolean) {
        // Each call creates a new dialog and shows it on the activity's fragment manager, not on
        // this fragment's child manager.
        ActionsModalDialog.newInstance(AnalyticsEvent.ScreenEnum.HOME).also { it.show(requireActivity().supportFragmentManager, it.tag) }
    }
}
