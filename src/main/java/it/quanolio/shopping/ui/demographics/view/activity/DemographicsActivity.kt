/*
 * Hosts a paged questionnaire of dynamic fields as a passive view. Clicks, back presses, dialog
 * choices and page changes are all pushed as events onto one subject, and the presenter responds
 * by calling the contract methods below. Pages exist only after setupDemographicsPages gives the
 * field list to the adapter and attaches it to the pager. Swiping is turned off, so the page
 * changes only through scrollToNextPage and scrollToKey. Validation is handed to the fragment of
 * the current page.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.demographics.view.activity.adapter.DemographicsAdapter
import it.quanolio.shopping.util.widgets.disableTabClick
import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.viewpager2.pageSelections
import com.google.android.material.tabs.TabLayout
import it.quanolio.shopping.util.widgets.topbar.TopBar
import io.reactivex.subjects.PublishSubject

class DemographicsActivity :
    ViperAiPassiveActivity<DemographicsContract.View>(),
    DemographicsContract.View {
    /**
     * This is the single outlet for user actions. The adapter's own events and the pager's page
     * selections are also piped into it.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * The adapter is built when the activity is constructed, but it is attached to the pager only
     * in setupDemographicsPages.
     */
    private val adapter = DemographicsAdapter(this@DemographicsActivity)

    private val topBar by lazy { findViewById<TopBar>(R.id.topBar) }
    private val pager by lazy { findViewById<ViewPager2>(R.id.pager) }
    private val tab_layout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val next by lazy { findViewById<View>(R.id.next) }
    private val skip_holder by lazy { findViewById<View>(R.id.skip_holder) }
    private val skip by lazy { findViewById<View>(R.id.skip) }

    override fun getLayoutId(): Int = R.layout.activity_demographics

    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This tells the presenter the view is created, before any click listeners are set.
        uiEvents.onNext(DemographicsEvent.OnCreateCalled)

        next.setOnClickListener { sendNextEvent() }
        skip_holder.setOnClickListener { sendSkipEvent() }
    }

    private fun sendNextEvent() {
        // On every page but the last, NextClicked is sent with the position and its key. On the
        // last page LastStepNextClicked is sent instead. For example, with 4 pages, positions 0 to
        // 2 send NextClicked and position 3 sends LastStepNextClicked.
        if (pager.currentItem < adapter.itemCount - 1) {
            uiEvents.onNext(
                DemographicsEvent.NextClicked(
                    currentPosition = pager.currentItem,
                    key = adapter.getKeyForPosition(pager.currentItem)
                )
            )
        } else {
            uiEvents.onNext(
                DemographicsEvent.LastStepNextClicked(
                    key = adapter.getKeyForPosition(pager.currentItem)
                )
            )
        }
    }

    private fun sendSkipEvent() {
        // Skip always carries the current position and its key, whatever the page.
        uiEvents.onNext(
            DemographicsEvent.SkipClicked(
                currentPosition = pager.currentItem,
                key = adapter.getKeyForPosition(pager.currentItem)
            )
        )
    }

    override fun createPresenter(): ViperPresenter<DemographicsContract.View> = DemographicsPresenter()

    override fun injectViews() {}

    override fun onBackPressed() {
        // A back press does not finish the activity here. The presenter decides what happens from
        // this event.
        uiEvents.onNext(DemographicsEvent.BackNavigationClicked)
    }

    override fun setupDemographicsPages(demographics: List<DynamicField>) {
        // Each call subscribes uiEvents to the adapter again and appends to its field list rather
        // than replacing it.
        adapter.adapterEvents.subscribe(uiEvents)
        adapter.dynamicFields.addAll(demographics)

        pager.adapter = adapter
        // Swiping is disabled, so only code can move the pager.
        pager.isUserInputEnabled = false

        // The empty configuration callback leaves the tabs untitled. The mediator only keeps the
        // tab count and selection in step with the pager.
        TabLayoutMediator(tab_layout, pager) { _, _ -> }.attach()

        // page selection events, without the initial value
        pager.pageSelections().skipInitialValue()
            .map { DemographicsEvent.TabSelected(position = it) }
            .subscribe(uiEvents)

        tab_layout.disableTabClick()
    }

    override fun scrollToNextPage() {
        // This moves forward exactly one page, and only if the current page's required check
        // passes. Otherwise the pager stays where it is.
        if (validateRequired()) pager.currentItem = pager.currentItem + 1
    }

    override fun scrollToKey(key: String) {
        // This jumps straight to the page holding the key, passing over any pages in between.
        val destPos = adapter.getPositionForKey(key)
        pager.currentItem = destPos
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button sends the same event as a back press.
        if (item.itemId == android.R.id.home) {
            uiEvents.onNext(DemographicsEvent.BackNavigationClicked)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupToolbar(showBackButton: Boolean) {
        val toolbarConfig = ToolbarConfig.Builder().apply {
            setToolbarBackground(ColorDrawable(ContextCompat.getColor(this@DemographicsActivity, R.color.white)))
            if (showBackButton) {
                // The close cross calls onBackPressed, so it also ends up as
                // BackNavigationClicked.
                setBackButtonType(BackButtonType.CustomBackButton(R.drawable.close_cross, R.color.action) {
                    onBackPressed()
                })
            }
        }
        configTopBar(
            topBar, StatusbarConfig.Builder().apply {
                setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                setStatusBarColor(R.color.white)
            }.build(), toolbarConfig.build()
        )
    }

    override fun showBottomSheetDialog() {
        // The redirect callback does nothing, so only the skip choice reaches the presenter. The
        // sheet is not cancelable, which forces a choice.
        with(DynamicDemographicsDialogFragment(onRedirectClicked = {}, onSkipClicked = {
            uiEvents.onNext(DemographicsEvent.DialogSkipClicked)
        })) {
            isCancelable = false
            show(supportFragmentManager, tag)
        }
    }

    override fun isRequiredFieldAtPosition(position: Int): Boolean {
        val fields = adapter.dynamicFields[position]
        // This is true when any validation rule of the field at that position is Required.
        return fields.validation.any { it is ValidationRule.Required }
    }

    override fun validate(): Boolean {
        // Both validate and validateRequired delegate to the fragment shown at the current pager
        // position.
        val fragment = adapter.getFragmentForPosition(pager.currentItem)
        return fragment.validate()
    }

    override fun validateRequired(): Boolean {
        val fragment = adapter.getFragmentForPosition(pager.currentItem)
        return fragment.validateRequired()
    }

    override fun showSkipButton() {
        skip.visibility = View.VISIBLE
    }

    override fun hideSkipButton() {
        // INVISIBLE keeps the button's space in the layout, so nearby views do not shift.
        skip.visibility = View.INVISIBLE
    }

    override fun hideNavigation() {
        tab_layout.visibility = View.INVISIBLE
    }

    override fun showError(message: String, closeText: String) {
        // The dialog is not cancelable. Close sends DialogCloseClicked and Try again sends
        // TryAgainClicked, so the presenter picks the next step.
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.error_occurred)
            .setMessage(message)
            .setNegativeButton(closeText) { _, _ -> uiEvents.onNext(DemographicsEvent.DialogCloseClicked) }
            .setPositiveButton(R.string.try_again) { _, _ -> uiEvents.onNext(DemographicsEvent.TryAgainClicked) }
            .show()
    }

    override fun showLoading() {
        progressDialogDelegate.handleDialogsState(ProgressDialogState.Shown)
    }

    override fun hideLoading() {
        progressDialogDelegate.handleDialogsState(Dismissed)
    }

    override fun hasRequiredFields(): Boolean = adapter.hasRequiredFields()

    /**
     * This returns -1 while the pager has no adapter, that is, before setupDemographicsPages.
     */
    override fun getAdapterItemCount(): Int = pager.adapter?.itemCount ?: -1

    override fun displayCloseDialog() {
        // Close without saving sends DialogCloseClicked. Continue editing only dismisses the
        // dialog.
        AlertDialog.Builder(this).apply {
            setTitle(R.string.dirty_profile_settings)
            setPositiveButton(R.string.dirty_profile_settings_close_without_saving) { _, _ ->
                uiEvents.onNext(
                    DemographicsEvent.DialogCloseClicked
                )
            }
            setNegativeButton(R.string.dirty_profile_settings_continue_editing) { di, _ ->
                di.dismiss()
            }
        }.create().show()
    }

    override fun displayLogoutDialog() {
        // This uses the same title as the close dialog, but its positive button sends
        // LogOutClicked instead.
        AlertDialog.Builder(this).apply {
            setTitle(R.string.dirty_profile_settings)
            setPositiveButton(R.string.sign_out) { _, _ -> uiEvents.onNext(DemographicsEvent.LogOutClicked) }
            setNegativeButton(R.string.dirty_profile_settings_continue_editing) { di, _ ->
                di.dismiss()
            }
        }.create().show()
    }
}
