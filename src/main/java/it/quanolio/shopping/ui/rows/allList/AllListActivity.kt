/*
 * Hosts the full-list screen by reading a ListFragmentData from its launch intent and pushing user
 * actions into a PublishSubject that AllListPresenter subscribes to. The presenter answers
 * ExtrasReceived by placing a list fragment and SearchClicked by opening search. Touch events go
 * to TouchHandler before normal dispatch.
 */
package it.quanolio.shopping.ui.rows.allList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast

import it.quanolio.shopping.util.TouchHandler

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.common.ListFragmentData

import io.reactivex.subjects.PublishSubject
class AllListActivity : ViperAiPassiveActivity<AllListContract.View>(), AllListContract.View {
    companion object {
        private const val LIST_FRAGMENT_DATA = "list_fragment_data"
        private const val SHOW_SEARCH_BUTTON = "show_search_btn"

        @JvmStatic
        fun createIntent(context: Context, listFragmentData: ListFragmentData,showSearchButton: Boolean = true): Intent {
            return Intent(context, AllListActivity::class.java).apply {
                putExtra(LIST_FRAGMENT_DATA, listFragmentData)
                putExtra(SHOW_SEARCH_BUTTON, showSearchButton)
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.all_list_activity
    }

    override val uiEvents: PublishSubject<AllListsActivityUiEvents> = PublishSubject.create()

    /**
     * Lazy, so the intent is read once, on first access in onCreate; the value is null when the
     * extras or the key are missing.
     */
    private val listFragmentData: ListFragmentData? by lazy {
        return@lazy intent.extras?.getParcelable<ListFragmentData>(LIST_FRAGMENT_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without data no list can be chosen, so the screen shows a generic error toast and closes
        // instead of emitting an event.
        listFragmentData?.let {
            uiEvents.onNext(AllListsActivityUiEvents.ExtrasReceived(it))
        } ?: kotlin.run {
            Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // Returning false hides the menu, so search appears only when the extra was true; a
        // missing bundle or key counts as false.
        return intent.extras?.getBoolean(SHOW_SEARCH_BUTTON) ?: false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {
            R.id.search -> { uiEvents.onNext(AllListsActivityUiEvents.SearchClicked) }
            else -> throw Exception("Unsupported menu item selected")
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createPresenter(): ViperPresenter<AllListContract.View> {
        return AllListPresenter()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When TouchHandler returns true, the event is consumed and normal dispatch is skipped.
        return if (TouchHandler.getInstance().handleTouch(ev!!,this)) true else super.dispatchTouchEvent(ev)
    }

}
