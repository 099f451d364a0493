/*
 * Shows shop categories as selectable chips and reports each user action and lifecycle step as an
 * event on uiEvents for the presenter. The presenter calls back through the View methods:
 * addCategoryItem appends a chip, presentAllItems plays a scroll-down-and-back hint, and
 * showLoading, hideLoading and showError drive dialogs. Views are looked up in injectViews and
 * held in nullable fields, so calls that find them null do nothing.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ScrollView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import it.quanolio.shopping.R
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.TopBarConfig
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.QuanolioButton

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class FollowCategoriesActivity : ViperAiPassiveActivity<FollowCategoriesContract.View>(),
    FollowCategoriesContract.View {

    /**
     * A PublishSubject delivers only to current subscribers, so events emitted before the
     * presenter subscribes are not replayed.
     */
    override val uiEvents: PublishSubject<FollowCategoriesContract.FollowCategoriesEvents> =
        PublishSubject.create()

    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.FOLLOW_SHOP_CATEGORIES

    /**
     * Created on the first loading call, once the activity's context is available.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy {
        ProgressDialogDelegate(context)
    }

    private var categoriesContainer: ChipGroup? = null
    private var scrollView: ScrollView? = null
    private var doneButton: QuanolioButton? = null

    private fun createChip(category: ShopCategory): Chip {
        // Inflated against the container so it gets its layout params, but not attached;
        // addCategoryItem adds it.
        val chip = (LayoutInflater.from(this).inflate(
            R.layout.chip_category_selectable,
            categoriesContainer,
            false
        ) as Chip).apply {
            text = category.name
            setOnClickListener {
                // Sends CategoryChecked or CategoryUnchecked, with the category id narrowed to
                // Int, depending on the chip's checked state when the listener runs.
                if (isChecked)
                    uiEvents.onNext(FollowCategoriesContract.CategoryChecked(category.id.toInt()))
                else
                    uiEvents.onNext(FollowCategoriesContract.CategoryUnchecked(category.id.toInt()))
            }
        }
        return chip
    }

    override fun addCategoryItem(category: ShopCategory) {
        val chip = createChip(category)
        categoriesContainer?.addView(chip)
    }

    override fun injectViews() {
        // Dark status icons on a white status bar, with no toolbar overrides.
        TopBarConfig.configTopBar(
            null,
            this,
            StatusbarConfig.Builder().setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                .setStatusBarColor(R.color.white).build(),
            ToolbarConfig.NoOverrides
        )
        categoriesContainer =
            findViewById(R.id.categories_chips_container)
        scrollView =
            findViewById(R.id.categories_scroll_wrapper)
        doneButton =
            findViewById<QuanolioButton>(R.id.done_button)
                ?.apply {
                    setOnClickListener { uiEvents.onNext(FollowCategoriesContract.DoneClicked) }
                }
    }

    /**
     * Lifecycle steps are emitted after the superclass call, so subscribers see them once the
     * activity has started or stopped.
     */
    override fun onStart() {
        super.onStart()
        uiEvents.onNext(FollowCategoriesContract.OnStartCalled)
    }

    override fun onStop() {
        super.onStop()
        uiEvents.onNext(FollowCategoriesContract.OnStopCalled)
    }

    override fun createPresenter(): ViperPresenter<FollowCategoriesContract.View> =
        FollowCategoriesPresenter()

    override fun getLayoutId(): Int = R.layout.activity_follow_categories

    override fun showLoading() {
        progressDialogDelegate.handleDialogsState(ProgressDialogState.Shown)
    }

    override fun hideLoading() {
        progressDialogDelegate.handleDialogsState(Dismissed)
    }

    override fun presentAllItems() {
        scrollView?.scrollToBottomAndBack()
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its two buttons, and each
     * button emits its own event.
     */
    override fun showError(message: String) {
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.error_occurred)
            .setMessage(message)
            .setNegativeButton(R.string.dirty_profile_settings_close_without_saving) { _, _ ->
                uiEvents.onNext(
                    FollowCategoriesContract.CloseWithoutSavingClicked
                )
            }
            .setPositiveButton(R.string.try_again) { _, _ ->
                uiEvents.onNext(FollowCategoriesContract.TryAgainClicked)
            }
            .show()
    }

    /**
     * What is scrollToBottomAndBack:
     * 1. It scrollsView to height of the scrollView
     * 2. It scrolls back to top (so it backs from bottom)
     */
    private fun ScrollView.scrollToBottomAndBack() {
        // Handler() binds to the calling thread's looper, and the animation starts after 750 ms.
        Handler().postDelayed({
            // With a single value, the animator runs from the current scrollY to the view's own
            // height; REVERSE with repeatCount 1 plays it forward and then back, 1500 ms in all.
            ObjectAnimator.ofInt(this, "scrollY", this.height).setDuration(750).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
            }.start()
        }, 750)
    }
}
