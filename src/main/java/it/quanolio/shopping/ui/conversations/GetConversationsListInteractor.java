/*
 * Fetches the user's conversations with related posts, shops and messages included, and sorts each
 * result before emitting it. The order puts unread conversations first, then open reservations,
 * then the most recent update. Read status comes from savedUnreadConversation, which a subclass
 * can reload before sorting runs.
 */
package it.quanolio.shopping.ui.conversations;

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor;

import io.reactivex.Observable;

import it.quanolio.shopping.api.quanolio.IQuanolioApi;
import it.quanolio.shopping.api.model.conversation.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.koin.java.KoinJavaComponent;

public class GetConversationsListInteractor extends BaseRxInteractor {

    /**
     * Comma-separated relations passed to conversationsGet, so one request also returns the
     * attached posts, shop, messages and media.
     */
    private static final String include = "post.thumbnail,shop,messages.post,messages.media,messages.post.thumbnail";
    protected ConversationReadStatus savedUnreadConversation = new ConversationReadStatus();

    public Observable<List<Conversation>> getUserConversations() {
        IQuanolioApi api = KoinJavaComponent.get(IQuanolioApi.class);
        // flatMap into just() acts as a map here, emitting one sorted list per API emission.
        return api.conversationsGet(include)
                .flatMap(conversations -> Observable.just(sortAndOrder(conversations)));
    }

    public List<Conversation> sortAndOrder(List<Conversation> conversations) {
        // Unread first, then unresolved, then the most recently updated at the top
        Collections.sort(conversations, (conv1, conv2) -> {
            {
                if (isReadConversation(conv1) && !isReadConversation(conv2)) {
                    return 1;
                }
                if (!isReadConversation(conv1) && isReadConversation(conv2)) {
                    // Boolean.compare(false, true) is always -1 here, which puts the unread conv1
                    // first.
                    return Boolean.compare(isReadConversation(conv1), isReadConversation(conv2));
                }
                if (ReservationState.isResolved(conv1.getState()) && !ReservationState.isResolved(conv2.getState())) {
                    return 1;
                }
                if (!ReservationState.isResolved(conv1.getState()) && ReservationState.isResolved(conv2.getState())) {
                    // Here the compare is again always -1, which puts the unresolved conv1 first.
                    return Boolean.compare(ReservationState.isResolved(conv1.getState()), ReservationState.isResolved(conv2.getState()));
                }
                if (conv1.getUpdatedAt() != null && conv2.getUpdatedAt() != null) {
                    return conv2.getUpdatedAt().compareTo(conv1.getUpdatedAt());
                }
                if (conv1.getUpdatedAt() == null && conv2.getUpdatedAt() == null) {
                    return 0;
                }
                // Exactly one updatedAt is null, and that conversation sorts after the dated one.
                return conv1.getUpdatedAt() == null ? 1 : -1;
            }
        });
        // The incoming list is sorted in place, so the caller's list is reordered too; a copy of
        // it is returned.
        List<Conversation> listLoaded = new ArrayList<>(conversations);
        return listLoaded;

    }

    public boolean isReadConversation(Conversation conversation) {
       return  savedUnreadConversation.isRead(conversation);
    }
}
