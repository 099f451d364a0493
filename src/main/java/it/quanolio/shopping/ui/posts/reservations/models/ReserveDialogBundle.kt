/*
 * Input for the first reservation dialog, holding a title, a post id and the parameters for that
 * post.
 */
package it.quanolio.shopping.ui.posts.reservations.models

import android.app.Activity
import it.quanolio.shopping.sdk.models.json.Parameters

data class ReserveDialogBundle(
        val activity: Activity,
        val title: String,
        val postId: Int,
        val parameters: Parameters
)
