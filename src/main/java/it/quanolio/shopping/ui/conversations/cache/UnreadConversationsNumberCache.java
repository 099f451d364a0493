package it.quanolio.shopping.ui.conversations.cache;

public interface UnreadConversationsNumberCache {

	int getUnReadMsg();

	void setUnReadMsg(int unReadMsgCounter);
}
