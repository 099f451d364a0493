/*
 * Supplies conversation data to the details screen from two sources: the shared conversation
 * cache, read by list position, and the API, read by id with related records included. Each
 * successful lookup stores the conversation's id in conversationId. postUserMessage posts to that
 * id, so a lookup must run before a post. Read status is saved in the cache as the conversation id
 * with its updatedAt time in milliseconds.
 */
package it.quanolio.shopping.ui.conversations.details;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.conversation.Message;
import it.quanolio.shopping.api.model.conversation.MessagePostRequestBody;
import it.quanolio.shopping.api.quanolio.IQuanolioApi;
import it.quanolio.shopping.ui.conversations.GetConversationsListInteractor;
import it.quanolio.shopping.ui.conversations.cache.ConversationCache;

import java.util.List;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

class ConversationsDetailsInteractor extends GetConversationsListInteractor implements ConversationsDetailsContract.Interactor {

    /**
     * Comma-separated relation paths sent with every conversationGet call.
     */
    private static final String include = "post.thumbnail,shop,messages.post,messages.media,messages.post.thumbnail";

    /**
     * Koin resolves both dependencies on the first getValue(), not at construction.
     */
    private final Lazy<ConversationCache> conversationListCache = KoinJavaComponent.inject(ConversationCache.class);
    private final Lazy<IQuanolioApi> api = KoinJavaComponent.inject(IQuanolioApi.class);
    // the conversation the screen shows, the one new messages are posted to
    private Integer conversationId;

    ConversationsDetailsInteractor() {
    }

    @Nullable
    @Override
    public Conversation getUserConversation(int position) {
        List<Conversation> conversations = conversationListCache.getValue().getData();
        // Out of range means below 0 or at least size; for example, position 3 in a list of 3
        // returns null. conversationId then keeps its earlier value.
        if (conversations == null || position < 0 || position >= conversations.size()) {
            return null;
        }
        Conversation conversation = conversations.get(position);
        // Side effect that makes later posts go to this conversation.
        conversationId = conversation.getId();
        return conversation;
    }

    @Override
    public Observable<Conversation> getUserConversation(String conversationId) {
        // The id is recorded only when the Observable is subscribed and emits.
        return api.getValue().conversationGet(conversationId, include)
                .doOnNext(conversation -> this.conversationId = conversation.getId());
    }

    @Override
    public void updateConversationReadStatus(int position) {
        // Goes through the position lookup, so this also updates conversationId. A null result for
        // a bad position is ignored by the other overload.
        updateConversationReadStatus(getUserConversation(position));
    }

    @Override
    public void updateConversationReadStatus(Conversation conversation) {
        // Nothing is written when the conversation, its id or its update time is missing.
        if (conversation == null || conversation.getId() == null || conversation.getUpdatedAt() == null) {
            return;
        }
        conversationListCache.getValue().getConversationReadStatus()
                .setViewedConversationItem(conversation.getId(), conversation.getUpdatedAt().getTime());
    }

    @Override
    public Observable<Message> postUserMessage(String msg, MessageAction messageAction) {
        // Returned as an error Observable rather than thrown, so the failure reaches the
        // subscriber's onError.
        if (conversationId == null) {
            return Observable.error(new IllegalStateException("No conversation to post the message to"));
        }
        // messageAction must be non-null, because its field is read here before any request is
        // built.
        return api.getValue().messagePost(new MessagePostRequestBody(conversationId, msg, messageAction.messageAction));
    }
}
