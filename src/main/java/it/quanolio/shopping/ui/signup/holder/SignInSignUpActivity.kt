/*
 * Hosts a paged sign-in and sign-up flow, reporting user actions as UiEvents and filling its pages
 * when the contract's setup methods are called. On creation it publishes a FlowConfigEvent built
 * from intent extras, binds the adapter to the pager and tabs, and turns each Next tap into an
 * OnNextEvent tagged with the StepKey of the page on screen. The setup methods and addPhoneNumber
 * append fragments to the one shared adapter, and scrollToNextPage moves forward through them.
 * Back presses and the home item are both reported as CloseActivityEvent rather than closing the
 * screen directly.
 */
package it.quanolio.shopping.ui.signup.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.email.login.EmailLoginFragment
import it.quanolio.shopping.ui.signup.email.signup.EmailSignUpFragment
import it.quanolio.shopping.ui.signup.holder.adapter.SignInSingUpAdapter
import it.quanolio.shopping.ui.signup.phone.activation.PhoneNumberCodeActivationFragment
import it.quanolio.shopping.ui.signup.phone.registration.PhoneNumberRegistrationFragment
import it.quanolio.shopping.util.widgets.NoSwipeViewPager
import it.quanolio.shopping.util.widgets.disableTabClick
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.topbar.TopBar
import io.reactivex.subjects.PublishSubject
import com.google.android.material.tabs.TabLayout
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.jakewharton.rxbinding2.view.RxView

class SignInSignUpActivity : ViperAiPassiveActivity<SignInSignUpActivityContract.View>(),
    SignInSignUpActivityContract.View {

    /**
     * This is the only channel for user actions here; the Next click stream is subscribed straight
     * into it, so its taps reach the same observers as the other events.
     */
    override val uiEvents = PublishSubject.create<UiEvent>()

    /**
     * Built on first use, after the activity exists, so supportFragmentManager is ready; every
     * change to the page list goes through this one instance.
     */
    private val adapter by lazy { SignInSingUpAdapter(supportFragmentManager) }
    /**
     * Created on the first show or dismiss, so no dialog is built unless loading is actually
     * shown.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(context)
    }

    override fun injectViews() {}

    override fun getLayoutId() = R.layout.activity_sign_in_sign_up

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // CONFIG_KEY takes priority over the "coming_from" extra; if neither extra is present, the
        // flow config is an empty string.
        val flowConfig = intent.getStringExtra(CONFIG_KEY)
                ?: intent.getStringExtra("coming_from") ?: ""
        // A missing "has_number" extra reads as false.
        val shouldStepToPin = intent.getBooleanExtra("has_number", false)

        val event = SignInSignUpEvent.FlowConfigEvent(flowConfig, shouldStepToPin)
        uiEvents.onNext(event)
        findViewById<NoSwipeViewPager>(R.id.pager).adapter = adapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<NoSwipeViewPager>(R.id.pager))
        // The tabs mirror the pager's pages but cannot be tapped, so the only way to change page
        // is through the code paths below.
        findViewById<TabLayout>(R.id.tab_layout).disableTabClick()
        // Each tap reads the pager at that moment; for example, page index 1 becomes
        // OnNextEvent(STEP_2).
        RxView.clicks(findViewById<TextView>(R.id.next))
                .map { convertToStep(findViewById<NoSwipeViewPager>(R.id.pager).currentItem) }
                .map(SignUpEvent::OnNextEvent)
                .subscribe(uiEvents)


        findViewById<TextView>(R.id.skip).visibility = View.GONE
    }


    /**
     * Indexes 0, 1 and 2 map to STEP_1, STEP_2 and STEP_3; any other index, such as 3 or -1, falls
     * back to STEP_1.
     */
    private fun convertToStep(currentItem: Int): StepKey = when (currentItem) {
        0 -> StepKey.STEP_1
        1 -> StepKey.STEP_2
        2 -> StepKey.STEP_3
        else -> StepKey.STEP_1
    }

    /**
     * The close-cross button calls onBackPressed, so it leads to the same CloseActivityEvent as
     * the system back key.
     */
    private fun setupToolbar() {
        configTopBar(
            findViewById<TopBar>(R.id.topBar),
            StatusbarConfig.Builder()
                .setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                .setStatusBarColor(R.color.white)
                .build(),
            ToolbarConfig.Builder()
                .setToolbarBackground(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
                .setBackButtonType(BackButtonType.CustomBackButton(R.drawable.close_cross, R.color.action) { onBackPressed() })
                .build()
        )
    }

    override fun createPresenter(): ViperPresenter<SignInSignUpActivityContract.View> =
        SignInSignUpActivityPresenter()

    /**
     * Super is not called, so back never finishes the activity on its own; closing is left to
     * whoever handles CloseActivityEvent.
     */
    override fun onBackPressed() {
        uiEvents.onNext(SignInSignUpEvent.CloseActivityEvent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        uiEvents.onNext(SignInSignUpEvent.CloseActivityEvent)
        true
    } else super.onOptionsItemSelected(item)

    /**
     * The login page always comes first; when isExist is true, a code-activation page follows as
     * STEP_2.
     */
    override fun setupSingInFlow(isExist: Boolean) {
        adapter.addAll(EmailLoginFragment.create(StepKey.STEP_1))
        if (isExist) {
            adapter.addAll(PhoneNumberCodeActivationFragment.create(StepKey.STEP_2))
        }
    }

    /**
     * The email sign-up page always comes first; when isExist is true, phone registration and code
     * activation follow as STEP_2 and STEP_3.
     */
    override fun setupSingUpFlow(isExist: Boolean) {
        adapter.addAll(EmailSignUpFragment.create(StepKey.STEP_1))
        if (isExist) {
            adapter.addAll(PhoneNumberRegistrationFragment.create(StepKey.STEP_2),
                    PhoneNumberCodeActivationFragment.create(StepKey.STEP_3))
        }
    }

    /**
     * Here the code-activation page is the only page, so it is STEP_1.
     */
    override fun setupFacebookSignInFlowHasPhoneNumber() {
        adapter.addAll(PhoneNumberCodeActivationFragment.create(StepKey.STEP_1))
    }

    /**
     * Phone registration becomes STEP_1 and code activation STEP_2, because no email page comes
     * before them.
     */
    override fun setupFacebookSignInFlowNoPhoneNumber() {
        adapter.addAll(PhoneNumberRegistrationFragment.create(StepKey.STEP_1),
                PhoneNumberCodeActivationFragment.create(StepKey.STEP_2))
    }

    /**
     * If the pager has no adapter, the count is taken as 0 and the page never moves.
     */
    override fun scrollToNextPage() {
        val pager = findViewById<NoSwipeViewPager>(R.id.pager)
        if (pager.currentItem < (pager.adapter?.count ?: 0)) {
            pager.currentItem += 1
        }
    }

    /**
     * First drops the fragments the adapter treats as removable, then numbers the phone pages
     * after whatever is left. One page left gives STEP_2 and STEP_3 and opens index 1; an empty
     * adapter gives STEP_1 and STEP_2 and opens index 0; any other size adds nothing.
     */
    override fun addPhoneNumber() {
        adapter.removeNecessaryFragments()
        when {
            adapter.fragments.size == 1 -> {
                adapter.addAll(PhoneNumberRegistrationFragment.create(StepKey.STEP_2),
                        PhoneNumberCodeActivationFragment.create(StepKey.STEP_3))
                // Setting the adapter again makes the pager reload the changed page list before
                // the current item is chosen.
                findViewById<NoSwipeViewPager>(R.id.pager).adapter = adapter
                findViewById<NoSwipeViewPager>(R.id.pager).currentItem = 1
            }
            adapter.fragments.size == 0 -> {
                adapter.addAll(PhoneNumberRegistrationFragment.create(StepKey.STEP_1),
                        PhoneNumberCodeActivationFragment.create(StepKey.STEP_2))
                findViewById<NoSwipeViewPager>(R.id.pager).adapter = adapter
                findViewById<NoSwipeViewPager>(R.id.pager).currentItem = 0
            }
        }
    }

    /**
     * Runs the Next button's click path, so the OnNextEvent is sent exactly as for a user tap.
     */
    fun pressNext() {
        findViewById<TextView>(R.id.next).performClick()
    }

    /**
     * This is the number of pages, not the last index; three pages give 3.
     */
    override val lastPage: Int get() = adapter.fragments.size

    override fun hideBottomNavigation() {
        findViewById<LinearLayout>(R.id.onboarding_bottom_navigation).gone()
    }

    override fun showError(errorMessage: String) {
        AlertDialogFacade.showAlert(this, getString(R.string.error_occurred), errorMessage)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    companion object {

        const val CONFIG_KEY = "config_key"

        const val SIGN_UP = "signUp"
        const val SIGN_IN = "signIn"

        /**
         * Only CONFIG_KEY is set, normally to SIGN_UP or SIGN_IN, so "has_number" is missing and
         * shouldStepToPin starts as false.
         */
        fun newIntent(context: Context, flow: String): Intent = Intent(context, SignInSignUpActivity::class.java)
            .putExtra(CONFIG_KEY, flow)
    }
}
