/*
 * Runs the search screen as the passive view of a presenter built in createPresenter. User input
 * (query edits, clear-button clicks, list and action clicks, start and stop) leaves as Rx streams,
 * and the presenter calls back to fill the list, switch info texts, show loading and update
 * dialogs. Results go through rvAdapter: primary results scroll the list to the top, related
 * results do not. searchTopBar is looked up lazily on first use, so nothing may touch it before
 * the layout is inflated.
 */
package it.quanolio.shopping.ui.search

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.search.adapter.SearchListAdapter
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject
class SearchActivity : ViperAiPassiveActivity<SearchContract.View>(), SearchContract.View {

    private var rvAdapter: SearchListAdapter? = null

    private val searchTopBar: SearchTopBar by lazy {
        findViewById<SearchTopBar>(R.id.topBar)
    }

    /**
     * PublishSubject replays nothing, so a subscriber only gets clicks and text changes emitted
     * after it subscribes.
     */
    override val itemClicked = PublishSubject.create<SearchSectionItem>()
    override val itemActionClicked = PublishSubject.create<SearchSectionItem>()
    override val searchTextChanged = PublishSubject.create<String>()
    /**
     * Lazy because the click binding needs the top bar's button, which exists only after the
     * layout is inflated.
     */
    override val clearTextClicked: Observable<Any> by lazy {
        RxView.clicks(searchTopBar.clearSearchButton)
    }
    /**
     * The value 1 carries no meaning; only the fact that an emission happened matters.
     */
    override val onStartCalled = PublishSubject.create<Int>()
    override val onStopCalled = PublishSubject.create<Int>()
    /**
     * Read from the intent on every access; it falls back to "posts" when there are no extras or
     * the key is missing.
     */
    override val primarySearchType: String
        get() =
            intent.extras?.getString("primary_search_type") ?: "posts"

    /**
     * Both dialog delegates are built only when the first dialog state arrives.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy {
        ProgressDialogDelegate(this)
    }

    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        AlertDialogDelegate(context)
    }

    override fun getLayoutId() = R.layout.activity_search

    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.SEARCH

    override fun createPresenter(): ViperPresenter<SearchContract.View> = SearchPresenter()

    override fun injectViews() {
        setupRecyclerView()
    }

    /**
     * The activity is handed to the adapter, and its itemClicked and itemActionClicked functions
     * republish clicks into the subjects above.
     */
    private fun setupRecyclerView() {
        rvAdapter = SearchListAdapter(this)

        // If the layout has no such RecyclerView, configuration is skipped, but the adapter is
        // still created.
        findViewById<RecyclerView>(R.id.search_rv)?.let {
            it.setHasFixedSize(false)
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = rvAdapter
        }
    }

    private fun setupSearchView() {
        val searchView = searchTopBar.searchView
        searchView.requestFocus()
        // Returning true consumes the close event, so SearchView skips its default clearing and
        // collapsing.
        searchView.setOnCloseListener { true }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(queryTerms: String?): Boolean {
                // Every edit is emitted, including the empty string; a null query is dropped.
                queryTerms?.let { searchTextChanged.onNext(it) }
                return true
            }

            // Submitting only hides the keyboard by clearing focus, since the query already went
            // out through the change events.
            override fun onQueryTextSubmit(queryTerms: String?): Boolean {
                searchView.clearFocus()
                return true
            }
        })
    }

    private fun setupToolbar() =
        configTopBar(
            searchTopBar,
            StatusbarConfig.NoOverrides,
            ToolbarConfig.Builder()
                .collapseOnScroll()
                .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                .build()
        )

    /**
     * Setting the text fires onQueryTextChange with "", so the presenter sees the clear as an
     * ordinary edit on searchTextChanged.
     */
    override fun clearSearchText() {
        searchTopBar.searchView.setQuery("", true)
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the search field does not shift.
     */
    override fun hideClearTextButton() {
        searchTopBar.clearSearchButton.visibility = View.INVISIBLE
    }

    override fun showClearTextButton() {
        searchTopBar.clearSearchButton.visibility = View.VISIBLE
    }

    override fun clearAllItems() {
        rvAdapter?.clearAllItems()
    }

    /**
     * The three info texts form exclusive states: none, welcome for an empty query, or the two
     * no-results texts.
     */
    override fun hideInfoTexts() {
        findViewById<TextView>(R.id.search_info_welcoming).visibility = View.GONE
        findViewById<TextView>(R.id.search_info_no_results).visibility = View.GONE
        findViewById<TextView>(R.id.search_info_no_results_explanation).visibility = View.GONE
    }

    override fun showEmptyQueryInfo() {
        findViewById<TextView>(R.id.search_info_welcoming).visibility = View.VISIBLE
        findViewById<TextView>(R.id.search_info_no_results).visibility = View.GONE
        findViewById<TextView>(R.id.search_info_no_results_explanation).visibility = View.GONE
    }

    override fun showNoResultsInfo(currentQuery: String) {
        // For the query abc, the quoted term "abc" is 5 characters; the bold span starts at its
        // first occurrence in the formatted text and covers those 5.
        val query = "\"$currentQuery\""
        val noResultsText = SpannableString(getString(R.string.search_no_results, query))
        noResultsText.setSpan(
            StyleSpan(Typeface.BOLD),
            noResultsText.indexOf(query),
            noResultsText.indexOf(query) + query.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.search_info_no_results).text = noResultsText

        findViewById<TextView>(R.id.search_info_welcoming).visibility = View.GONE
        findViewById<TextView>(R.id.search_info_no_results).visibility = View.VISIBLE
        findViewById<TextView>(R.id.search_info_no_results_explanation).visibility = View.VISIBLE
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading)
            searchTopBar.searchProgressIndicator.visibility = View.VISIBLE
        else
            searchTopBar.searchProgressIndicator.visibility = View.GONE
    }

    /**
     * Scrolling to 0 shows new primary results from the top; related results below leave the
     * position alone.
     */
    override fun displayPrimaryResponse(newSection: List<SearchListItem>) {
        rvAdapter?.displayPrimary(newSection)
        findViewById<RecyclerView>(R.id.search_rv).scrollToPosition(0)
    }

    override fun displayRelatedResponse(newSections: List<SearchListItem>) {
        rvAdapter?.displayRelated(newSections)
    }

    override fun itemClicked(item: SearchSectionItem) {
        itemClicked.onNext(item)
    }

    override fun itemActionClicked(item: SearchSectionItem) {
        itemActionClicked.onNext(item)
    }

    override fun updateProgressDialog(state: ProgressDialogState) {
        progressDialogDelegate.handleDialogsState(state)
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state)
    }

    /**
     * The top bar and search view are set up after super.onCreate, because both go through
     * searchTopBar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupSearchView()
    }

    /**
     * Emitted after super so the presenter reacts only once the platform start has finished.
     */
    override fun onStart() {
        super.onStart()
        onStartCalled.onNext(1)
    }

    override fun onStop() {
        super.onStop()
        onStopCalled.onNext(1)
    }
}
