/*
 * Base fragment that reports its lifecycle to RxJava subscribers and can start an in-context
 * sign-in flow. onViewCreated, onResume and onPause each push the value 1 into their own
 * PublishSubject. A successful sign-in also pushes into fragmentOnViewCreated, so listeners reload
 * as though the view had just been created. Subclasses supply updateUI to render their typed data.
 */
package it.quanolio.shopping.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent
import io.reactivex.subjects.PublishSubject
abstract class DetailsContentFragment<DataType> : Fragment {
    /**
     * PublishSubject replays nothing, so a subscriber attached after an event misses it. The
     * emitted value is always 1 and carries no meaning.
     */
    val fragmentOnViewCreated: PublishSubject<Int> = PublishSubject.create()
    val fragmentOnResume: PublishSubject<Int> = PublishSubject.create()
    val fragmentOnPause: PublishSubject<Int> = PublishSubject.create()

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created. A
     * cancelled or failed result emits nothing.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                fragmentOnViewCreated.onNext(1)
            }
        }

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * If the fragment has no activity, the id is not stored, but requireContext then throws
     * because the fragment is detached.
     */
    fun launchSignIn(
        idCheckedToTransfer: Int,
        openedFrom: AnalyticsEvent.ScreenEnum
    ) {
        // Provide the id of the selected object to the start activity intent
        activity?.intent?.putExtra("selectedObjectId", idCheckedToTransfer)
        // Start the sign in flow
        signInLauncher.launch(
            AuthActivity.createIntent(
                requireContext(),
                AuthScreenType.InContext(openedFrom)
            )
        )
    }

    abstract fun updateUI(data: DataType)

    override fun onPause() {
        super.onPause()
        fragmentOnPause.onNext(1)
    }

    override fun onResume() {
        super.onResume()
        fragmentOnResume.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentOnViewCreated.onNext(1)
    }
}
