/*
 * Drives the full-list screen from the view's event stream. On ExtrasReceived it records the
 * search type and analytics screen for the list kind, then has routing show the matching list
 * fragment. On SearchClicked it logs the click and opens search with that type. Both subscriptions
 * are added in attachView, and the two lateinit fields they share are set by the first handler and
 * read by the second.
 */
package it.quanolio.shopping.ui.rows.allList

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.rows.common.ActivitiesScreen
import it.quanolio.shopping.ui.rows.common.CompetitionsScreen
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.FilmsScreen
import it.quanolio.shopping.ui.rows.common.GamesScreen
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.PostsScreen
import it.quanolio.shopping.ui.rows.common.RewardCategoryScreen
import it.quanolio.shopping.ui.rows.common.RewardsScreen
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.activities.list.ActivitiesListFragment
import it.quanolio.shopping.ui.rows.types.competitions.list.CompetitionsListFragment
import it.quanolio.shopping.ui.rows.types.films.list.FilmsListFragment
import it.quanolio.shopping.ui.rows.types.games.list.GameListFragment
import it.quanolio.shopping.ui.rows.types.posts.list.PostsListFragment
import it.quanolio.shopping.ui.rows.types.rewards.list.RewardsListFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

import io.reactivex.android.schedulers.AndroidSchedulers
class AllListPresenter : BaseRxPresenter<AllListContract.View, AllListContract.Interactor, AllListContract.Routing>() {

    /**
     * These are set only by the ExtrasReceived handler, so a SearchClicked event relies on that
     * event having arrived first.
     */
    private lateinit var searchType: SearchResultType
    private lateinit var screenEnum: AnalyticsEvent.ScreenEnum

    private fun assignSearchType(screen: VerticalListScreen) {
        // Maps each list kind to a search category: ShopPostsScreen shares posts with PostsScreen,
        // and RewardCategoryScreen shares prizes with RewardsScreen. Competitions and games map to
        // unknown, and any other VerticalListScreen throws.
        searchType = when (screen) {
            is ActivitiesScreen -> SearchResultType.activities
            is FilmsScreen -> SearchResultType.films
            is PostsScreen, is ShopPostsScreen -> SearchResultType.posts
            is RewardCategoryScreen, is RewardsScreen -> SearchResultType.prizes
            is CompetitionsScreen -> SearchResultType.unknown
            is GamesScreen -> SearchResultType.unknown
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun extrasReceived(uiEvents: Observable<AllListsActivityUiEvents>) = uiEvents.ofType<AllListsActivityUiEvents.ExtrasReceived>().subscribeSafe {
        val data = it.data
        assignSearchType(data.listType)
        screenEnum = data.listType.screen
        // Each screen gets its own fragment type, but the reward and post fragments are reused
        // with a boolean flag. The flag is true for RewardCategoryScreen and ShopPostsScreen and
        // false for RewardsScreen and PostsScreen.
        val listFragment = when(data.listType) {
            is ActivitiesScreen -> ActivitiesListFragment()
            is CompetitionsScreen -> CompetitionsListFragment()
            is FilmsScreen -> FilmsListFragment()
            is RewardCategoryScreen -> RewardsListFragment.newInstance(true)
            is RewardsScreen -> RewardsListFragment.newInstance(false)
            is PostsScreen -> PostsListFragment.newInstance(false)
            is ShopPostsScreen -> PostsListFragment.newInstance(true)
            is GamesScreen -> GameListFragment()
            else -> throw NoWhenBranchMatchedException()
        }
        routing.startListFragment(listFragment, data)
    }

    private fun searchClicked(uiEvents: Observable<AllListsActivityUiEvents>) = uiEvents.ofType<AllListsActivityUiEvents.SearchClicked>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                interactor.logSearchClicked(screenEnum)
                routing.goToSearch(searchType)
            }

    override fun attachView(view: AllListContract.View?) {
        super.attachView(view)

        view?.let {
            // uiEvents is a PublishSubject in AllListActivity, so only events emitted after these
            // subscriptions exist are received.
            listOf(searchClicked(it.uiEvents),
                    extrasReceived(it.uiEvents)).forEach { this@AllListPresenter.addSubscription(it) }
        }
    }
    override fun createInteractor() = AllListContract.Module.interactor()
    override fun createRouting() = AllListContract.Module.routing()

}
