/*
 * Flattens a Conversation into the plain fields one list row needs, copying them once at
 * construction. The read flag comes from the caller, and setters change fields without touching
 * the source conversation.
 */
package it.quanolio.shopping.ui.conversations;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.util.TimeHelper;

import java.util.Date;

public class ConversationViewModel {
    private int id;
    private Date pickupDeadline;
    private String postName;
    private String shopName;
    private ReservationState state;
    private String thumbnailUrl;
    private Date updatedAt;
    /**
     * Drives bold versus normal post text in the list adapter.
     */
    private boolean isRead;

    /**
     * Requires a non-null post and shop on the conversation, since both are dereferenced without
     * checks.
     */
    public ConversationViewModel(Conversation conversation, boolean isRead) {
        this.isRead = isRead;
        id = conversation.getId();
        // The state string is mapped through ReservationState.lookup, so rows can switch on an
        // enum.
        state = ReservationState.lookup(conversation.getState());
        pickupDeadline = conversation.getPickupDeadline();
        // The thumbnail stays null unless the thumbnail, its urls and the mobile url are all
        // present.
        if (conversation.getPost().getThumbnail() != null && conversation.getPost().getThumbnail().getUrls() != null
                && conversation.getPost().getThumbnail().getUrls().getMobile() != null) {
            thumbnailUrl = conversation.getPost().getThumbnail().getUrls().getMobile();
        }
        postName = conversation.getPost().getName();
        shopName = conversation.getShop().getName();
        updatedAt = conversation.getUpdatedAt();
    }

    public int getId() {
        return id;
    }

    public Date getPickupDeadline() {
        return pickupDeadline;
    }

    public String getPostName() {
        return postName;
    }

    public String getShopName() {
        return shopName;
    }

    public ReservationState getState() {
        return state;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Computed from the deadline and the current clock on each call, not cached, so pickupDeadline
     * must be non-null here.
     */
    public int hoursLeft() {
        return TimeHelper.Companion.getMillisecondsDifferenceInHours(pickupDeadline.getTime(), System.currentTimeMillis());
    }

    public boolean isRead() {
        return isRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPickupDeadline(Date pickupDeadline) {
        this.pickupDeadline = pickupDeadline;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Only updates the flag; nothing here persists it to the read-status store.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setState(ReservationState state) {
        this.state = state;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
