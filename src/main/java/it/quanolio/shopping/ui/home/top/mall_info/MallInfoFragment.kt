/*
 * A passive fragment view for the mall info block that shows opening hours, loading and retry
 * states, and the parking, opening hours and visit-us buttons. Every user action is pushed as a
 * MallInfoEvent into one PublishSubject, which the contract exposes as uiEvents. In onViewCreated
 * it emits SetUpParkingEvent and then LoadOpenHours, and after that applies colors, logo layout
 * and click listeners from the app-wide HomeHeaderConfig. From then on, setState maps each
 * MallInfoState to a fixed mix of visible containers and buttons, and the separate show/hide calls
 * toggle single buttons.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import android.app.AlertDialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.OpeningHoursLogoType
import it.quanolio.shopping.model.OpeningHourModelObject
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.mall_info.event.MallInfoEvent
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieProperty
import io.reactivex.subjects.PublishSubject
class MallInfoFragment : ViperAiPassiveFragment<MallInfoContract.View>(), MallInfoContract.View {

    /**
     * Lazy properties keep the first view they find for the fragment's lifetime, while the get()
     * properties look the view up on every access. Both go through requireView(), so touching them
     * before the view exists or after it is destroyed throws IllegalStateException.
     */
    private val openingHoursContainer: ViewGroup by lazy { requireView().findViewById(R.id.opening_hours_container) }
    private val openingHoursButton: QuanolioButton get() = requireView().findViewById(R.id.opening_hours_btn)
    private val openingHoursTV: TextView by lazy { requireView().findViewById(R.id.open_hours_text) }
    private val parkingButton: QuanolioButton get() = requireView().findViewById(R.id.parking_btn)
    private val visitUsButton: QuanolioButton get() = requireView().findViewById(R.id.visit_us_btn)
    private val loadingContainer: ViewGroup by lazy { requireView().findViewById(R.id.loading_container) }
    private val retryContainer: ViewGroup by lazy { requireView().findViewById(R.id.retry_container) }
    private val retry: TextView by lazy { requireView().findViewById(R.id.retry) }

    private val errorImage: ImageView by lazy { requireView().findViewById(R.id.loading_error_image) }
    private val spinner: LottieAnimationView by lazy { requireView().findViewById(R.id.loading_spinner) }

    /**
     * A PublishSubject does not replay anything, so an event reaches only subscribers that are
     * already attached when it is emitted.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override fun createPresenter(): ViperPresenter<MallInfoContract.View> = MallInfoPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_rows

    /**
     * Shows only the time string of the entry passed in; setState always passes the first day.
     */
    private fun getOpeningHoursText(hours: OpeningHourModelObject): String {
        return hours.time
    }

    override fun showGoToSignIn() {
        // Only the positive button emits an event (GoToSignInClicked); cancel just dismisses the
        // dialog.
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.in_context_sign_in_dialog_title))
            .setMessage(getString(R.string.in_context_sign_in_dialog_body))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sign_in) { _, _ ->
                uiEvents.onNext(MallInfoEvent.GoToSignInClicked)
            }
            .show()
    }

    private fun setHoursText(text: String) {
        openingHoursTV.text = text
    }

    override fun hideParkingButton() {
        parkingButton.gone()
    }

    override fun hideOpeningHoursButton() {
        openingHoursButton.gone()
    }

    override fun hideVisitUsButton() {
        visitUsButton.gone()
    }

    override fun showParkingButton() {
        parkingButton.show()
    }

    override fun showOpeningHoursButton() {
        openingHoursButton.show()
    }

    override fun showVisitUsButton() {
        visitUsButton.show()
    }

    /**
     * Leaves the retry container as it is; showLoadingOpeningHours is the only helper that hides
     * it.
     */
    private fun hideLoadingOpeningHours() {
        loadingContainer.gone()
        openingHoursContainer.show()
    }

    private fun showLoadingOpeningHours() {
        openingHoursContainer.gone()
        loadingContainer.show()
        retryContainer.gone()
    }

    /**
     * Hides only the loading area, and the opening hours container keeps whatever visibility it
     * had.
     */
    private fun showRetryOpeningHours() {
        loadingContainer.gone()
        retryContainer.show()
    }

    private fun setLoadingSpinnerColor(config: HomeHeaderConfig) {
        // Tints every layer of the loading animation with the configured color
        spinner.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            // Lottie calls this lambda whenever it needs the value, so the color is resolved each
            // time; SRC_ATOP paints the color while keeping each layer's alpha.
            PorterDuffColorFilter(
                ContextCompat.getColor(context, config.loadingColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * An id that is not found gives null and is skipped, and views of any other type are left
     * untouched.
     */
    private fun setViewColor(color: Int, @IdRes vararg ids: Int) {
        ids.forEach { id ->
            (requireView().findViewById<View>(id))?.let {
                // Order matters: LottieAnimationView extends ImageView, so it must be matched
                // before the ImageView branch or it would only get a plain color filter.
                when (it) {
                    is TextView -> it.setTextColor(color)
                    is LottieAnimationView -> UIUtils.tintLottieAnimationColor(it, color)
                    is ImageView -> it.setColorFilter(color)
                }
            }
        }
    }

    /**
     * Starts with the container hidden, so the hours text appears only after a state calls
     * hideLoadingOpeningHours.
     */
    private fun setupOpeningHours(view: View, config: HomeHeaderConfig) {
        openingHoursContainer.gone()

        // The loading label and error message use the plain text color, and the hours text below
        // uses the action color.
        setViewColor(
            ContextCompat.getColor(context, config.plainTextColor),
            R.id.opening_hours_loading,
            R.id.loading_error_message
        )

        setViewColor(ContextCompat.getColor(context, config.actionTextColor), R.id.open_hours_text)

        errorImage.setColorFilter(ContextCompat.getColor(context, config.errorColor))

        setLoadingSpinnerColor(config)

        (view.findViewById<ImageView>(R.id.top_image)).let { topImage ->
            (view.findViewById<ImageView>(R.id.start_image)).let { startImage ->
                (view.findViewById<TextView>(R.id.open_today_label)).let { openingHoursTitle ->
                    when (val openingHoursLogoType = config.openingHoursLogoType) {
                        // Exactly one of the title, top image and start image ends up visible:
                        // NoLogo shows the text title, LandscapeLogo the top image, and
                        // PortraitLogo the start image.
                        OpeningHoursLogoType.NoLogo -> {
                            openingHoursTitle.setTextColor(ContextCompat.getColor(context, config.plainTextColor))
                            topImage.gone()
                            startImage.gone()
                            openingHoursTitle.show()
                        }
                        is OpeningHoursLogoType.LandscapeLogo -> {
                            topImage.setImageDrawable(ContextCompat.getDrawable(context, openingHoursLogoType.logoRes))
                            openingHoursTitle.gone()
                            startImage.gone()
                            topImage.show()
                        }
                        is OpeningHoursLogoType.PortraitLogo -> {
                            startImage.setImageDrawable(ContextCompat.getDrawable(context, openingHoursLogoType.logoRes))
                            openingHoursTitle.gone()
                            topImage.gone()
                            startImage.show()
                        }
                    }
                }

            }
        }

        // Tapping the container sends the same event as the opening hours button, so both lead to
        // the same handling.
        openingHoursContainer.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.OpeningHoursClickedEvent)
        }

        // All three info buttons take the same background and text color from infoButtonsConfig.
        setupVisitUsButton(config.infoButtonsConfig.get().background, config.infoButtonsConfig.get().textColor)
        setupParkingButton(config.infoButtonsConfig.get().background, config.infoButtonsConfig.get().textColor)
        setupOpeningHoursButton(config.infoButtonsConfig.get().background, config.infoButtonsConfig.get().textColor)
        setupRetryButton(config)
    }

    /**
     * Retry re-sends LoadOpenHours, the same event onViewCreated sends for the first load.
     */
    private fun setupRetryButton(config: HomeHeaderConfig) {
        retry.run {
            setTextColor(ContextCompat.getColor(context, config.plainTextColor))
            setOnClickListener {
                uiEvents.onNext(MallInfoEvent.LoadOpenHours)
            }
        }
    }

    private fun setupOpeningHoursButton(buttonBackground: Drawable, textColor: Int) {
        openingHoursButton.apply {
            setButtonBackground(buttonBackground)
            setTextActiveColor(textColor)

            setOnClickListener {
                uiEvents.onNext(MallInfoEvent.OpeningHoursClickedEvent)
            }
        }
    }

    private fun setupParkingButton(buttonBackground: Drawable, textColor: Int) {
        parkingButton.apply {
            // The label comes from the parking strategy instead of the layout, so it can differ
            // per app configuration.
            setText(AppStrategiesFactory.instance.parkingStrategy.buttonTextRes)
            setButtonBackground(buttonBackground)
            setTextActiveColor(textColor)

            setOnClickListener {
                uiEvents.onNext(MallInfoEvent.ParkingClickedEvent)
            }
        }
    }

    private fun setupVisitUsButton(buttonBackground: Drawable, textColor: Int) {
        visitUsButton.apply {
            setButtonBackground(buttonBackground)
            setTextActiveColor(textColor)

            setOnClickListener {
                uiEvents.onNext(MallInfoEvent.VisitUsClickedEvent)
            }
        }
    }

    override fun setState(state: MallInfoState) {
        // Chaining exhaustive makes this when an expression, and Kotlin requires an expression
        // when to cover every MallInfoState case.
        when (state) {
            is MallInfoState.ErrorState -> {
                // Shows the retry container but leaves the opening hours container and the parking
                // and opening hours buttons as the previous state left them.
                hideVisitUsButton()

                showRetryOpeningHours()
                retry.show()
            }
            MallInfoState.LoadingOpeningHoursState -> {
                // Only this state hides the retry container, so leaving an error goes through
                // loading first for retry to disappear.
                showLoadingOpeningHours()
                hideVisitUsButton()
            }
            is MallInfoState.OpeningHoursAndParkingState -> {
                hideLoadingOpeningHours()

                // first() throws NoSuchElementException when days is empty, so these single-day
                // states need at least one day; only that day's time is shown.
                setHoursText(getOpeningHoursText(state.openingHours.days.first()))

                // The opening hours button is neither shown nor hidden here, so it keeps its
                // earlier visibility.
                showParkingButton()
                hideVisitUsButton()
            }
            is MallInfoState.OpeningHoursAndVisitUsState -> {
                hideLoadingOpeningHours()

                setHoursText(getOpeningHoursText(state.openingHours.days.first()))

                hideParkingButton()
                showVisitUsButton()
            }
            is MallInfoState.MultipleOpeningHoursAndParkingState -> {
                hideLoadingOpeningHours()

                showOpeningHoursButton()
                showParkingButton()

                hideVisitUsButton()

                // This undoes the show done by hideLoadingOpeningHours, so in the multiple-hours
                // states the button replaces the single-day text.
                openingHoursContainer.gone()
            }
            is MallInfoState.MultipleOpeningHoursState -> {
                hideLoadingOpeningHours()

                showOpeningHoursButton()

                hideParkingButton()
                hideVisitUsButton()

                openingHoursContainer.gone()
            }
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both events are emitted before setupOpeningHours. If a state is applied synchronously in
        // response, the setupOpeningHours call that follows still hides the opening hours
        // container again.
        uiEvents.onNext(MallInfoEvent.SetUpParkingEvent)
        uiEvents.onNext(MallInfoEvent.LoadOpenHours)

        setupOpeningHours(view, AppStrategiesFactory.instance.homeHeaderConfig)
    }
}
