/*
 * Base activity for paging through objects one at a time: it hosts a replaceable content fragment,
 * turns arrow, middle button, close button and back presses into subject emissions for the
 * presenter, and applies the presenter's commands to the bottom bar. Setup runs from injectViews
 * through setupNavigation, which must finish before the lifecycle subjects are read. Object ids
 * come from the launching intent's extras, with the initial id alone used when no list is passed.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.detailsnav.DetailsBottomNavigationView
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.util.FragmentNavigation
import it.quanolio.shopping.util.widgets.UIUtils
import io.reactivex.subjects.PublishSubject
abstract class ViperDetailsActivity<ViewType : MvpView, DateType> : ViperAiPassiveActivity<ViewType>(),
        ViperDetailsView<DateType> {
    /**
     * Assigned only in startContentFragment, where they become the fragment's own subjects;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var contentFragmentOnViewCreated: PublishSubject<Int>
    override lateinit var contentFragmentOnResume: PublishSubject<Int>
    override lateinit var contentFragmentOnPause: PublishSubject<Int>

    /**
     * Created with the activity so listeners and the presenter share them from the start; the Int
     * subjects only ever emit 1 as a signal.
     */
    override val tappedArrowButton: PublishSubject<NavDirection> = PublishSubject.create()
    override val tappedMiddleButton = PublishSubject.create<Int>()
    override val closeButtonClicked = PublishSubject.create<Int>()
    override val backPressed = PublishSubject.create<Int>()

    /**
     * Kept so a later setupNavigation reuses the same fragment instead of creating a new one.
     */
    private var detailsContentFragment: DetailsContentFragment<in DateType>? = null

    /**
     * Enabled arrows are clickable, opaque and tinted with the action color; disabled ones ignore
     * taps, drop to half alpha and use the medium tint.
     */
    private fun enableArrow(view: ImageView, enabled: Boolean) {
        view.run {
            if (enabled) {
                isClickable = true
                alpha = 1f
                UIUtils.tintImageDrawable(this, R.color.action)
            } else {
                isClickable = false
                alpha = 0.5f
                UIUtils.tintImageDrawable(this, R.color.medium)
            }
        }
    }

    /**
     * Binds the lifecycle subjects before the fragment is placed in details_fragment_container, so
     * they are set by the time it is shown.
     */
    private fun startContentFragment(detailsContentFragment: DetailsContentFragment<in DateType>) {
        this.detailsContentFragment = detailsContentFragment

        contentFragmentOnViewCreated = detailsContentFragment.fragmentOnViewCreated
        contentFragmentOnResume = detailsContentFragment.fragmentOnResume
        contentFragmentOnPause = detailsContentFragment.fragmentOnPause

        FragmentNavigation.fragmentReplacementWithoutBackstack(
            context,
            detailsContentFragment,
            R.id.details_fragment_container,
            0,
            0
        )
    }

    abstract override fun createContentFragment(): DetailsContentFragment<DateType>

    protected override fun getLayoutId() = R.layout.details_activity

    /**
     * Navigation setup runs only after super.injectViews() returns, so the view lookups happen
     * once base setup is done.
     */
    protected override fun injectViews() {
        super.injectViews()
        setupNavigation()
    }

    /**
     * Returns -1 when the launching intent has no selectedObjectId extra.
     */
    override fun getInitialDataObjectId(): Int {
        return intent.getIntExtra("selectedObjectId", -1)
    }

    /**
     * A missing or empty list falls back to the initial id alone; no extras at all gives [-1].
     */
    override fun getDataObjectsIds(): IntArray {
        return intent
            .getIntArrayExtra("detailsObjectsIds")
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(getInitialDataObjectId()).toIntArray()
    }

    override fun closeViewWithError() {
        Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun hideNavigation() {
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav).apply { visibility = View.GONE }
    }

    override fun hideStatusBar() {
        configTopBar(StatusbarConfig.ShowFullScreen, ToolbarConfig.NoOverrides)
    }

    protected override fun onResume() {
        super.onResume()
        hideStatusBar()
    }

    /**
     * Back only emits to backPressed and does not call super, so the screen stays open unless a
     * subscriber closes it.
     */
    override fun onBackPressed() = backPressed.onNext(1)

    override fun setArrowsClickListeners() {
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)?.rightArrow?.apply {
            setOnClickListener { tappedArrowButton.onNext(NavDirection.NEXT) }
        }
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)?.leftArrow?.apply {
            setOnClickListener { tappedArrowButton.onNext(NavDirection.PREV) }
        }
    }

    override fun enableArrows(previous: Boolean, next: Boolean) {
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)?.leftArrow?.let {
            enableArrow(it, previous)
        }
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)?.rightArrow?.let {
            enableArrow(it, next)
        }
    }

    /**
     * Reuses the held fragment when present, otherwise asks the subclass for a new one; the cast
     * is unchecked.
     */
    private fun getContentFragment(): DetailsContentFragment<DateType> {
        return detailsContentFragment as DetailsContentFragment<DateType>? ?: createContentFragment()
    }

    /**
     * The fragment step assigns the lifecycle subjects, so this must complete before they are
     * read.
     */
    override fun setupNavigation() {
        hideStatusBar()
        startContentFragment(getContentFragment())
        setArrowsClickListeners()
        setMiddleButtonClickListener()
        setCloseButtonListener()
    }

    private fun setCloseButtonListener() {
        findViewById<FloatingActionButton>(R.id.details_close_button).setOnClickListener {
            closeButtonClicked.onNext(1)
        }
    }

    override fun setMiddleButtonClickListener() {
        findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)
            ?.middleTextButton
            ?.setOnClickListener {
                tappedMiddleButton.onNext(1)
            }
    }

    override fun setMiddleButtonText(buttonText: String) {
        findViewById<TextView>(R.id.details_middle_button).text = buttonText
    }

    /**
     * Hiding uses GONE, so the button frees its space in the bar rather than leaving a gap.
     */
    override fun setMiddleButtonVisibility(visible: Boolean) {
        (findViewById<DetailsBottomNavigationView>(R.id.details_bottom_nav)
            ?.middleTextButton)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when no content fragment has been started yet.
     */
    override fun updateContentFragment(dataObject: DateType) {
        detailsContentFragment?.updateUI(dataObject)
    }
}
