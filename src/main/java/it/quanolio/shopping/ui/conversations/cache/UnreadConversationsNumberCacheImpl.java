package it.quanolio.shopping.ui.conversations.cache;

public class UnreadConversationsNumberCacheImpl implements UnreadConversationsNumberCache {

	private int unReadMsg;

	public UnreadConversationsNumberCacheImpl() {
		unReadMsg = 0;
	}

	@Override
	public int getUnReadMsg() {
		return unReadMsg;
	}

	@Override
	public void setUnReadMsg(int unReadMsg) {
		this.unReadMsg = unReadMsg;
	}
}
