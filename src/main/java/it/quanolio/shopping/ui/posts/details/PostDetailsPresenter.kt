/*
 * Handles the post details presenter logic. At construction it forwards the serialized post list
 * to the interactor. On a middle-button click it logs the click and routes to the current post's
 * shop.
 */
package it.quanolio.shopping.ui.posts.details

import it.quanolio.shopping.api.model.rows.RowItem.Post
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class PostDetailsPresenter(serializedItems: String?) :
    ViperDetailsPresenter<Post, PostDetailsContract.View, PostDetailsContract.Interactor, PostDetailsContract.Routing>() {

    /**
     * A null list is skipped, which leaves the interactor's data unset.
     */
    init {
        serializedItems?.let {
            interactor.setData(it)
        }
    }

    /**
     * Nothing happens without a current post. A post without a shop gets neither a log entry nor
     * navigation, because both steps need the shop lookup to succeed.
     */
    override fun handleMiddleButtonClick() {
        currentDataObject?.let { post ->
            interactor.logMiddleButtonClicked(post)
            interactor.getShopForPost(post)?.let { shop ->
                routing.openDetailsOrShopPosts(shop)
            }
        }
    }

    override fun createInteractor(): PostDetailsContract.Interactor =
        PostDetailsContract.Module.interactor()

    override fun createRouting(): PostDetailsContract.Routing =
        PostDetailsContract.Module.routing()
}
