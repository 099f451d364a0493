/*
 * Declares the VIPER contract for post details: a View, an Interactor and a Routing, plus a Module
 * whose companion object supplies the interactor and routing. The presenter gets both through
 * Module. The Interactor parses and serves posts, looks up their shops and logs events. The
 * Routing turns a shop into navigation from the attached Activity.
 */
package it.quanolio.shopping.ui.posts.details

import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem.Post
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface PostDetailsContract {

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Reuses the interactor or routing already held by BaseModule when it is non-null.
             * Otherwise it builds a fresh default instance on each call.
             */
            override fun interactor(): Interactor =
                interactor ?: PostDetailsInteractor()

            override fun routing(): Routing =
                routing ?: PostDetailsRouting()
        }
    }

    interface View : ViperDetailsView<Post> {
        override val args: Bundle?
        override fun getContext(): Context
    }

    interface Interactor : IViperDetailsInteractor<Post> {

        /**
         * The result is a Single, so no work starts until it is subscribed.
         */
        fun getPostHtml(post: Post): Single<String>

        /**
         * Must be called before setupDataObjects, which parses this string.
         */
        fun setData(serializedItems: String)

        /**
         * Null both when the post has no shopId and when the facade finds no shop for it.
         */
        fun getShopForPost(post: Post): Shop?

        fun logMiddleButtonClicked(post: Post)

        override fun detach(isChangingConfig: Boolean)

        override fun attach()
    }

    interface Routing : IViperDetailsRouting<Activity> {
        /**
         * The shop is non-null here, because callers resolve it first.
         */
        fun openDetailsOrShopPosts(shop: Shop)

        override fun attach(presenter: ContextHolder)

        override fun isContextAttached(): Boolean

        override fun getRelatedContext(): Activity?

        override fun detach(isChangingConfig: Boolean)
    }
}
