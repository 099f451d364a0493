/*
 * Opens the post details screen for a chosen post, passing the surrounding posts both as an id
 * array and as a Gson JSON list. The context comes from relatedContext. A null context, or any
 * exception while building or starting the intent, becomes a short error toast instead of
 * propagating.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.app.Activity
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class PostsListRouting : BaseRxRouting<Activity>(), PostsListContract.Routing, KoinComponent {
    private val gson by inject<Gson>()

    override fun goToPostSingle(postId: Int, posts: List<RowItem.Post>) {
        try {
            relatedContext?.let {
                val postsIds = posts.map(RowItem.Post::id).toIntArray()
                // The TypeToken supplies the full generic type List<RowItem.Post> for serialising
                // the list.
                val postsJson = gson.toJson(posts, object : TypeToken<List<RowItem.Post>>() {}.type)
                val intent = PostDetailsActivity.createIntent(it, postId, postsIds, postsJson)
                it.startActivity(intent)
            } ?: throw RuntimeException("Invalid or null Context")
        } catch (e: Exception) {
            // The application context is used because relatedContext may be the null that caused
            // this branch.
            val appContext = QuanolioApplication.appContext
            Toast.makeText(appContext, appContext.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
        }
    }
}
