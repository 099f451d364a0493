/*
 * Connects the shared conversation loader to the contract. It loads read status from the
 * Koin-provided ConversationCache before each read check and stores fetched lists in that same
 * cache.
 */
package it.quanolio.shopping.ui.conversations;

import io.reactivex.Observable;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.ui.conversations.cache.ConversationCache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public class ConversationsListInteractor extends GetConversationsListInteractor implements ConversationsListContract.Interactor {

    private final Lazy<ConversationCache> conversationListCache = KoinJavaComponent.inject(ConversationCache.class);

    @Override
    public boolean isRead(Conversation conversation) {
        // Reloads the read map into the inherited field on each call, and sortAndOrder later reads
        // that same field.
        savedUnreadConversation = conversationListCache.getValue().getConversationReadStatus();
        return super.isReadConversation(conversation);
    }


    @Override
    public void setUserCacheData(List<Conversation> data) {
        // The cache receives its own ArrayList copy, so later changes to data do not reach it.
        ArrayList<Conversation> cacheData = new ArrayList<>(data);
        conversationListCache.getValue().setData(cacheData);
    }

    @Override
    public Observable<List<Conversation>> getUserConversationsList() {
        return super.getUserConversations();
    }

}
