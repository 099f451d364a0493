/*
 * Renders the posts list screen with Epoxy, turning each Loadable row into a post card, a grouped
 * block of an extra shop's follow button plus its posts, or a mid-section banner. Items that are
 * not data become loading placeholders. Clicks are pushed to uiEvents, and bind and visibility
 * callbacks are pushed to viewHolderEvents, keyed by the view's hash code. The screen mode comes
 * from the arguments set by newInstance and is handed to the presenter, and the empty-state view
 * is toggled through the two contract methods.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GroupModel
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.home.follow_more_shops.FollowShopListItem_
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.PostsListEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.posts.MidSectionItem_
import it.quanolio.shopping.ui.rows.types.posts.list.view.ExtraPostsListItem_
import it.quanolio.shopping.ui.rows.types.posts.list.view.PostsListItem_
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

/**
 * Fragment that shows list of posts
 */
class PostsListFragment : EpoxyListFragment<PostsListContract.View, RowItem>(),
    PostsListContract.View {

    /**
     * This is read from arguments on each access, and it is false when the fragment was made
     * without newInstance.
     */
    private val isShopPostsScreen: Boolean
        get() = arguments?.getBoolean(IS_SHOWING_SHOP_POSTS) ?: false

    /**
     * The presenter gets the mode only once, at creation, so later changes to arguments do not
     * reach it.
     */
    override fun createPresenter(): ViperPresenter<PostsListContract.View> =
        PostsListPresenter(isShopPostsScreen)

    override fun getLayoutId(): Int = R.layout.fragment_list_with_appbar_and_empty_state
    override fun getTopBarRes(): Int = R.id.topBar

    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRv

    override fun EpoxyController.createItemView(
        index: Int,
        item: Loadable<RowItem>
    ) {
        // Loadable values other than Data, such as loading slots, drop to the final else and
        // render a spinner placeholder.
        if (item is Loadable.Data) {
            when (item.data) {
                is RowItem.Post -> {
                    val post = item.data as RowItem.Post
                    PostsListItem_().apply {
                        // The id includes the index, so posts at different positions get distinct
                        // ids.
                        id("post list item $index")
                        showLoading(false)
                        item(post)
                        clickAction {
                            // The whole Loadable wrapper is emitted, not the unwrapped post, so
                            // listeners receive the object the list holds.
                            uiEvents.onNext(AllListUiEvents.ItemClicked(item))
                        }
                        // view.hashCode() acts as a per-view key, so listeners can tell recycled
                        // views apart while they show the same item.
                        onVisibilityStateChanged { model, view, visibilityState ->
                            viewHolderEvents.onNext(
                                EpoxyViewHolderEvent.VisibilityChanged(
                                    view.hashCode(),
                                    item,
                                    visibilityState
                                )
                            )
                        }
                        onBind { model, view, position ->
                            viewHolderEvents.onNext(
                                EpoxyViewHolderEvent.Bound(
                                    view.hashCode(),
                                    item
                                )
                            )
                        }
                    }.also { add(it) }
                }
                is RowItem.ExtraShops -> {
                    val extraShops = item.data as RowItem.ExtraShops
//            wrap the shop in the group, to differentiate it
                    val modelGroup = object : GroupModel() {}
                    modelGroup.id(extraShops.id)
                    // The child models are bound inside this layout, which Epoxy's GroupModel
                    // expects to be a ViewGroup.
                    modelGroup.layout(R.layout.extra_shops_item)

//                set the 'follow shop' button at the top
                    FollowShopListItem_().apply {
                        id("follow ${extraShops.id}")
                        shopLogo(extraShops.logo)
                        // The subscribed state shown here is taken from the item data at build
                        // time, and the click handler below only emits an event.
                        shopSubscribed(extraShops.isSubscribed)
                        shopName(extraShops.name)
                        onFollowClicked {
                            uiEvents.onNext(
                                PostsListEvents.FollowShopClicked(
                                    item.data as RowItem.ExtraShops
                                )
                            )
                        }
                    }.also { modelGroup.add(it) }

//                    list all the posts of the extra shop
                    extraShops.posts.forEach {
                        ExtraPostsListItem_().apply {
                            id("post list item $index")
                            showLoading(false)
                            item(it)
                            extraShop(extraShops)
                            // Visibility and bind events carry the whole ExtraShops wrapper, not
                            // the single post, so listeners see the group item.
                            onVisibilityStateChanged { model, view, visibilityState ->
                                viewHolderEvents.onNext(
                                    EpoxyViewHolderEvent.VisibilityChanged(
                                        view.hashCode(),
                                        item,
                                        visibilityState
                                    )
                                )
                            }
                            onBind { model, view, position ->
                                viewHolderEvents.onNext(
                                    EpoxyViewHolderEvent.Bound(
                                        view.hashCode(),
                                        item
                                    )
                                )
                            }
                            onPostClicked {
//                            send up the extra shop's posts
                                val posts = (item.data as RowItem.ExtraShops).posts
                                uiEvents.onNext(
                                    PostsListEvents.PostItemClicked(
                                        it.id,
                                        posts
                                    )
                                )
                            }
                        }.also { modelGroup.add(it) }
                    }

                    // The group is added last, so every child is already inside it when the
                    // controller takes the model.
                    add(modelGroup)
                }
                is RowItem.MidSection -> {
                    val midSectionItem = (item.data as RowItem.MidSection)
                    MidSectionItem_().apply {
                        // A fixed id keeps the banner's identity the same across rebuilds,
                        // whatever its index.
                        id("mid section item")
                        userFollowsShops(midSectionItem.userFollowsShops)
                    }.also { add(it) }
                }
                else -> Unit
            }

        } else
            PostsListItem_().apply {
                id("post list item $index")
                // Placeholder rows carry no item and show only the loading state.
                showLoading(true)
            }.also { add(it) }
    }

    /**
     * Alpha is animated to 1 after a 100 ms delay over 250 ms, so the fade is visible only if the
     * view's alpha starts below 1.
     */
    override fun showNoShopPostsText() {
        // The fragment view is null before the view is created or after it is destroyed, and then
        // both methods do nothing.
        view?.findViewById<View>(R.id.view_empty_state)?.apply {
            show()
            animate()
                .setStartDelay(100L)
                .alpha(1f)
                .setDuration(250L)
        }
    }

    override fun hideNoShopPostsText() {
        // gone() leaves alpha untouched, so a later showNoShopPostsText starts its fade from
        // whatever alpha remains.
        view?.findViewById<View>(R.id.view_empty_state)?.gone()
    }

    companion object {
        private const val IS_SHOWING_SHOP_POSTS = "is_showing_shop_posts"
        /**
         * Creating the fragment through this factory stores the mode flag in arguments, which the
         * system keeps when it recreates the fragment.
         */
        fun newInstance(isShopPostsScreen: Boolean) = PostsListFragment().apply {
            arguments =
                bundleOf(IS_SHOWING_SHOP_POSTS to isShopPostsScreen)
        }
    }
}
