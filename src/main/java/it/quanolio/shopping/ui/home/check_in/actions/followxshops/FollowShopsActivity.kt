/*
 * Shows a shop list under a top bar and lays a process-status fragment over it to report loading,
 * error and success while following shops. The activity is a passive view: it builds its presenter
 * with the goal taken from the intent, pushes user actions into uiEvents, and the presenter drives
 * it through the show methods. The status fragment is added in onCreate under a fixed tag, and
 * every show method finds it by that tag, so setup must come before any status is shown.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.os.Bundle

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.shops.viper.view.ShopFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.widgets.topbar.TopBar

import io.reactivex.subjects.PublishSubject
class FollowShopsActivity : ViperAiPassiveActivity<FollowShopsContract.View>(), FollowShopsContract.View {

  companion object {
    /**
     * Intent extra keys: the goal is read in createPresenter and the title in setupToolbar.
     */
    const val EXTRA_GOAL = "extra_goal"
    const val EXTRA_TITLE = "extra_title"
    private const val FOLLOW_X_STATUS_FRAGMENT_TAG = "follow_x_status_fragment"
  }

  override fun getLayoutId() = R.layout.activity_follow_shops

  /**
   * This is a PublishSubject, so events emitted before anyone subscribes are dropped.
   */
  override val uiEvents: PublishSubject<FollowShopsEvent> = PublishSubject.create()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupToolbar()
    // This must come before any show call, because getStatusFragment looks up the fragment added
    // here by its tag.
    setupStatusFragment()
    setupShopListFragment()
  }

  /**
   * Bundle.getInt returns 0 when the key is missing but extras exist, while missing extras give
   * the presenter null.
   */
  override fun createPresenter(): ViperPresenter<FollowShopsContract.View> = FollowShopsPresenter(
    intent.extras?.getInt(EXTRA_GOAL)
  )

  private fun setupShopListFragment() {
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.shop_list_fragment, ShopFragment.newInstance(AnalyticsEvent.ScreenEnum.FOLLOW_X_SHOPS))
    }.commit()
  }

  private fun setupStatusFragment() {
    supportFragmentManager
      .beginTransaction()
      .replace(
        R.id.follow_x_shops_state_fragment,
        ProcessStatusFragment().apply {
          setDisableOnClick()
        },
        FOLLOW_X_STATUS_FRAGMENT_TAG
      )
      .commit()
  }

  /**
   * Public hook that turns a follow change into a FollowShopClicked event for whoever observes
   * uiEvents.
   */
  fun onFollowUpdated() {
    uiEvents.onNext(FollowShopsEvent.FollowShopClicked)
  }

  private fun setupToolbar() {
    // The title falls back to the default shops title when EXTRA_TITLE is absent, and the
    // close-cross icon just finishes the activity.
    configTopBar(
      bar = findViewById<TopBar>(R.id.topBar),
      statusbarConfig = StatusbarConfig.NoOverrides,
      toolbarConfig = ToolbarConfig.Builder()
        .setTitle(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.shops_title))
        .setBackButtonType(
          BackButtonType.CustomBackButton(
            R.drawable.close_cross, R.color.colorToolbarIcons
          ) {
            finish()
          }
        )
        .build()
    )
  }

  override fun showLoading() {
    showStatusLoading(longer = false)
  }

  override fun showLongLoading() {
    showStatusLoading(longer = true)
  }

  /**
   * Both loading variants show the same looping tinted spinner, and only the longer variant adds
   * the taking-longer title. For example, showLongLoading passes true, so the title is set, while
   * showLoading leaves it null.
   */
  private fun showStatusLoading(longer: Boolean) {
    getStatusFragment().show(
      ProcessStatusModel(
        panelData = StatusPanelData(
          lottieAnimationData = LottieAnimationData(
            lottieAnimRes = R.raw.spinner,
            shouldLoop = true,
            tintColor = R.color.action
          ),
          title = if (longer) resources.getString(R.string.taking_longer_check_in) else null
        ),
        shakeAndVibrateOnShow = false,
        minimumShowTimeInMillis = 750L
      )
    )
  }

  /**
   * The error panel plays its animation once, shakes and vibrates, and offers a retry button that
   * emits TryAgainClicked. The retry itself is left to the uiEvents observer.
   */
  override fun showError() {
    getStatusFragment().show(
      ProcessStatusModel(
        panelData = StatusPanelData(
          lottieAnimationData = LottieAnimationData(
            lottieAnimRes = R.raw.check_in_fail,
            shouldLoop = false
          ),
          title = getString(R.string.qr_scanning_error_title),
          description = getString(R.string.error_occurred)
        ),
        buttonData = StatusButtonData(
          text = resources.getString(R.string.try_again),
          clickAction = { uiEvents.onNext(FollowShopsEvent.TryAgainClicked) }
        ),
        shakeAndVibrateOnShow = true
      )
    )
  }

  /**
   * The success panel shows the caller's message under a fixed title and asks for a sound without
   * shaking.
   */
  override fun showSuccess(message: String) {
    getStatusFragment().show(
      ProcessStatusModel(
        panelData = StatusPanelData(
          lottieAnimationData = LottieAnimationData(R.raw.point_celebration),
          title = getString(R.string.signed_up_title),
          description = message
        ),
        shakeAndVibrateOnShow = false,
        playSound = true
      )
    )
  }

  /**
   * The cast throws if no fragment has this tag (null) or if it has another type, so status calls
   * depend on setupStatusFragment having run.
   */
  private fun getStatusFragment() =
    supportFragmentManager.findFragmentByTag(
      FOLLOW_X_STATUS_FRAGMENT_TAG
    ) as ProcessStatusFragment
}
