package it.quanolio.shopping.ui.conversations.cache;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.ui.conversations.ConversationReadStatus;

import java.util.ArrayList;
import java.util.List;

public interface ConversationCache {
	void clearData();

	ConversationReadStatus getConversationReadStatus();

	List<Conversation> getData();

	boolean isDataLoaded();

	void setData(ArrayList<Conversation> data);
}
