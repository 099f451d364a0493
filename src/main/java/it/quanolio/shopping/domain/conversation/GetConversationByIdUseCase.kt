/*
 * Requests one conversation by id from the API with its related data included, and turns the
 * returned stream into a single result.
 */
package it.quanolio.shopping.domain.conversation

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.conversation.Conversation

class GetConversationByIdUseCase(
        private val quanolioApi: IQuanolioApi
) : IGetConversationByIdUseCase {
    override fun invoke(id: Int): Single<Conversation> {
        // firstOrError keeps just the first emission and fails if the stream completes empty.
        return quanolioApi.conversationGet(
                id.toString(),
                "post.thumbnail,shop,messages.post,messages.media,messages.post.thumbnail"
        ).firstOrError()
    }
}
