/*
 * Contract for getting a post's HTML as a Single; the callback defaults to doing nothing.
 */
package it.quanolio.shopping.ui.posts

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

interface IGetPostHtmlUseCase {
    operator fun invoke(
        post: RowItem.Post,
        onApiRequest: () -> Unit = {}
    ): Single<String>
}
