/*
 * Runs the post details screen. createIntent packs the chosen post id, the ids to load and a
 * serialized list of posts into an Intent. The activity passes that serialized list to a new
 * PostDetailsPresenter, shows each post in a PostWebviewFragment, and labels the middle button
 * with the go_to_shop string.
 */
package it.quanolio.shopping.ui.posts.details

import android.content.Context
import android.content.Intent
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem.Post
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.posts.PostWebviewFragment

class PostDetailsActivity
    : ViperDetailsActivity<PostDetailsContract.View, Post>(), PostDetailsContract.View {

    // The extra is null when the Intent was not built by createIntent, and the presenter then
    // never hands data to its interactor.
    override fun createPresenter(): ViperPresenter<PostDetailsContract.View> = PostDetailsPresenter(
        intent.getStringExtra(SERIALIZED_DETAILS_LIST)
    )

    override fun createContentFragment(): DetailsContentFragment<Post> = PostWebviewFragment()

    override fun getMiddleButtonText(): String = getString(R.string.go_to_shop)

    companion object {
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        fun createIntent(
            context: Context,
            selectedObjectId: Int,
            idsToLoad: IntArray,
            allItemsSerialized: String
        ) =
            Intent(context, PostDetailsActivity::class.java).apply {
                // These two keys are plain literals, and only SERIALIZED_DETAILS_LIST is read in
                // this class, so any reader of them must use the same spelling.
                putExtra("selectedObjectId", selectedObjectId)
                putExtra("detailsObjectsIds", idsToLoad)
                putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            }
    }
}
