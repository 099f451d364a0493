/*
 * Carries a post id, the answers map, which may be null, and a comment between dialogs.
 */
package it.quanolio.shopping.ui.posts.reservations.models

import java.util.HashMap

class ReservePostDialogAnswersBundle(
        val postId: Int,
        val answers: HashMap<String, String>?,
        val msg: String
)
