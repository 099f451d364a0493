/*
 * Runs the splash screen as a passive view: it implements SplashContract.View for the presenter
 * made in createPresenter, and every user action or activity result goes back as a UiEvent on
 * uiEvents. onCreate forwards the delegated lifecycle events into the same subject, so lifecycle
 * and UI events reach the presenter on one stream. The retry dialog is kept in networkDialog so
 * that a finished logout can close it. setIdle passes busy or idle state to an idling resource
 * that tests can read.
 */
package it.quanolio.shopping.ui.splash

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashBackgroundType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashLoadingIndicatorType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.appIntro.util.SimpleIdlingResource
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.widgets.UIUtils
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
class SplashActivity : ViperAiPassiveActivity<SplashContract.View>(), SplashContract.View, ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    /**
     * Holds the most recent retry dialog so that handleLogoutCompleted can dismiss it.
     */
    private var networkDialog: AlertDialog? = null

    /**
     * Created lazily on first access, so setIdle and tests share the same instance.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val idlingResource by lazy { SimpleIdlingResource() }

    /**
     * As a PublishSubject it replays nothing, so events emitted before the presenter subscribes
     * are lost.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * KeepPreSplash leaves the container unchanged, while AspectRatioImage hands the backgroundRes
     * drawable to UIUtils for the container view.
     */
    private fun configBackground(type: SplashBackgroundType) {
        when (type) {
            is SplashBackgroundType.KeepPreSplash -> return
            is SplashBackgroundType.AspectRatioImage ->
                UIUtils.addAspectRatioKeepingBackgroundToConstraintLayout(
                        findViewById(R.id.container),
                        ContextCompat.getDrawable(this, type.backgroundRes)
        )
        }
    }

    /**
     * MultiColor leaves the animation unchanged, while SingleColor tints it with colorRes.
     */
    private fun configSpinner(type: SplashLoadingIndicatorType) {
        val view = findViewById<LottieAnimationView>(R.id.loading_animation)
        when (type) {
            is SplashLoadingIndicatorType.MultiColor -> return
            is SplashLoadingIndicatorType.SingleColor ->
                UIUtils.tintLottieAnimation(view, type.colorRes)
        }
    }

    /**
     * Rebuilt from the current intent on every read. The intent data counts as a deep link only
     * for ACTION_VIEW, so a VIEW intent with a URI sets deeplinkUri, and any other action gives
     * null even when data is present. Extras and the push payload are passed through as found.
     */
    override val appStartData: SplashContract.View.AppStartData
        get() {
            val data = intent.data
            val extras = intent.extras
            // The key has to match the one used when the push payload was put into the intent, or
            // push stays null.
            val push = intent.getParcelableExtra<QuanolioPushData>("notification_deeplink")
            return SplashContract.View.AppStartData(
                intentBundle = extras,
                deeplinkUri = if (Intent.ACTION_VIEW == intent.action && data != null) data else null,
                quanolioPushData = push
            )
        }

    override fun createPresenter(): ViperPresenter<SplashContract.View> = SplashPresenter()

    /**
     * Closes a retry dialog if one is showing, then tells the presenter that logout is done.
     */
    override fun handleLogoutCompleted() {
        networkDialog?.dismiss()
        uiEvents.onNext(SplashEvent.LogoutHandled)
    }

    /**
     * Only an OK result for MALL_SELECTOR_CODE continues the flow. Any other case finishes the
     * splash, for example a cancelled mall selector (code 90, RESULT_CANCELED) or a result for a
     * different request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MALL_SELECTOR_CODE && resultCode == Activity.RESULT_OK) {
            uiEvents.onNext(SplashEvent.MallSelected)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycleEventsEmitter()
        // Lifecycle events from the delegated emitter are pushed into uiEvents, so the presenter
        // reads them alongside the UI events.
        lifecycleEvents.subscribe(uiEvents)
    }

    /**
     * Applies the configured background and loading indicator, then always sets a full-screen
     * status bar with no toolbar overrides.
     */
    override fun setSplashScreenConfig(splashScreenConfig: SplashScreenConfig) {
        splashScreenConfig.let {
            val background = it.background
            val loadingSpinnerType = it.loadingSpinnerType
            configBackground(background)
            configSpinner(loadingSpinnerType)

        }

        configTopBar(StatusbarConfig.ShowFullScreen, ToolbarConfig.NoOverrides)
    }

    /**
     * The dialog cannot be cancelled, so tapping "try again" is the only way to close it; that tap
     * dismisses it and emits RetryButtonClicked.
     */
    override fun showRetryDialog(errorMessage: String) {
        networkDialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.error_occurred)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.try_again) { _, _ ->
                uiEvents.onNext(SplashEvent.RetryButtonClicked)
            }
            .show()
    }

    /**
     * Passes busy or idle state to the idling resource, so tests wait while the splash reports not
     * idle.
     */
    override fun setIdle(idle: Boolean) {
        idlingResource.setIdle(idle)
    }

    companion object {
        /**
         * The request code that onActivityResult expects from the mall selector.
         */
        const val MALL_SELECTOR_CODE = 90
    }
}
