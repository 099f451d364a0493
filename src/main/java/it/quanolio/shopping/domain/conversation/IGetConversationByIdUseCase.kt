/*
 * Contract for loading a single conversation by its numeric id.
 */
package it.quanolio.shopping.domain.conversation

import io.reactivex.Single
import it.quanolio.shopping.api.model.conversation.Conversation

interface IGetConversationByIdUseCase {
    operator fun invoke(id: Int): Single<Conversation>
}
