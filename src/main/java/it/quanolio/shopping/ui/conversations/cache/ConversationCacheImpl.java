package it.quanolio.shopping.ui.conversations.cache;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.ui.conversations.ConversationReadStatus;

import java.util.ArrayList;
import java.util.List;

public class ConversationCacheImpl implements ConversationCache {

    private ArrayList<Conversation> data;
    private final ConversationReadStatus conversationReadStatus;

    public ConversationCacheImpl() {
        conversationReadStatus = new ConversationReadStatus();
    }

    @Override
    public void clearData() {
        data = null;
    }

    @Override
    public ConversationReadStatus getConversationReadStatus() {
        return conversationReadStatus;
    }

    @Override
    public List<Conversation> getData() {
        return data;
    }

    @Override
    public boolean isDataLoaded() {
        return data != null;
    }

    @Override
    public void setData(ArrayList<Conversation> data) {
        this.data = data;
    }

}
