/*
 * Defines the contract for the posts list screen: the view adds empty-state toggles to a generic
 * Epoxy list view, the interactor loads posts and extra-shop groups for a query string and toggles
 * a shop subscription, and routing opens one post along with a list of posts. The Module companion
 * supplies the interactor and routing from BaseModule, falling back to new default instances.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface PostsListContract {

    interface View : ViperEpoxyListView<RowItem> {
        fun showNoShopPostsText()
        fun hideNoShopPostsText()
    }

    interface Interactor : ViperEpoxyListInteractor<RowItem> {
        fun getItems(queryString: String): Single<List<RowItem.Post>>
        fun getExtraPosts(queryString: String): Single<List<RowItem.ExtraShops>>
        fun toggleShopSubscriptionById(shopId: Int): Completable
    }

    interface Routing : ViperRxRouting<Activity> {
        fun goToPostSingle(postId: Int, posts: List<RowItem.Post>)
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // When BaseModule holds no interactor, each call builds a fresh
                // PostsListInteractor because nothing caches it here.
                return super.interactor ?: PostsListInteractor()
            }

            override fun routing(): Routing {
                return super.routing ?: PostsListRouting()
            }
        }
    }
}
