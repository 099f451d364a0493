/*
 * Tracks which reservation conversations the user has viewed, as a map from reservation id to the
 * update time seen, kept as JSON in SharedPrefs under ViewedReservation. The map is read once in
 * the constructor, and every change rewrites the whole JSON. isRead combines this map with the
 * conversation's state and its last message.
 */
package it.quanolio.shopping.ui.conversations;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.util.SharedPrefs;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ConversationReadStatus {

    private final HashMap<Integer, Long> openedMessage = new HashMap<>();
    private final GsonBuilder builder = new GsonBuilder();
    private final Gson gson = builder.enableComplexMapKeySerialization().setPrettyPrinting().create();
    /**
     * Writer and reader share this type, so parsed keys come back as Integer and values as Long.
     */
    private final Type type = new TypeToken<HashMap<Integer, Long>>() {
    }.getType();

    public ConversationReadStatus() {
        loadOpeningMessages();
    }

    /**
     * Saves the map of viewed conversation ids and timestamps to SharedPreferences.
     */
    private void insertOrUpdate() {
        String content = gson.toJson(openedMessage, type);
        SharedPrefs.put(SharedPrefs.Key.ViewedReservation, content);
    }

    private void loadOpeningMessages() {
        String openIds = SharedPrefs.getString(SharedPrefs.Key.ViewedReservation);
        // A null or empty stored string, or JSON that parses to null or an empty map, leaves the
        // map empty.
        if (openIds != null && !openIds.isEmpty()) {
            HashMap<Integer, Long> openMsgMapper;
            Gson gson = new Gson();
            openMsgMapper = gson.fromJson(openIds, type);
            if (openMsgMapper != null && !openMsgMapper.isEmpty()) {
                openedMessage.putAll(openMsgMapper);
            }
        }
    }

    /**
     * Checks run in order: a picked-up conversation is read; a last message sent by Guest (in any
     * case) is read; a stored time is read unless it is older than updatedAt; otherwise it is read
     * only if the state is resolved.
     */
    public boolean isRead(Conversation conversation) {
        if (conversation.getState().equalsIgnoreCase(ReservationState.PICKED_UP.getState())) {
            return true;
        }
        boolean hasMessages = conversation.getMessages().size() > 0;
        boolean lastMessageIsRead = hasMessages && conversation.getMessages().get(conversation.getMessages().size() - 1).getSenderType().equalsIgnoreCase("Guest");
        if (hasMessages && lastMessageIsRead)
            return true;
        Long timeStamp = getConversationTimeStampIfExist(conversation.getId());
        if (timeStamp != null) {
            // Example: a stored 1500 with updatedAt 2000 gives unread, while a stored 2000 or
            // later gives read.
            return !(timeStamp < conversation.getUpdatedAt().getTime());
        }
        return ReservationState.isResolved(conversation.getState());
    }

    public void removeResolvedOne(int reservationId) {
        // Prefs are rewritten only when an entry was actually removed.
        if (openedMessage.containsKey(reservationId)) {
            openedMessage.remove(reservationId);
            insertOrUpdate();
        }
    }

    public void setViewedConversationItem(Integer reservationId, Long updatedAt) {
        openedMessage.put(reservationId, updatedAt);
        insertOrUpdate();
    }

    public void updateOrRemoveConversationItem(Integer reservationId, Long updatedAt, boolean isOpen) {
        if (isOpen) {
            removeResolvedOne(reservationId);
        } else {
            setViewedConversationItem(reservationId, updatedAt);
        }
    }

    private Long getConversationTimeStampIfExist(int reservationId) {
        return openedMessage.get(reservationId);
    }
}
