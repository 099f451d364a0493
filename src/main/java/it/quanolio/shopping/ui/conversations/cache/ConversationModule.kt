/*
 * Koin module that registers both conversation caches and the get-conversation-by-id use case as
 * singletons, each created on first injection.
 */
package it.quanolio.shopping.ui.conversations.cache

import it.quanolio.shopping.domain.conversation.GetConversationByIdUseCase
import it.quanolio.shopping.domain.conversation.IGetConversationByIdUseCase
import org.koin.dsl.module

val conversationModule = module {
    single <ConversationCache> {
        ConversationCacheImpl()
    }
    single <IGetConversationByIdUseCase> {GetConversationByIdUseCase(get())}

    single<UnreadConversationsNumberCache> {
        UnreadConversationsNumberCacheImpl()
    }
}
