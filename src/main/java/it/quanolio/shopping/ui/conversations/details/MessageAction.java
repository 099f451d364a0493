/*
 * Lists the two actions a guest can take in an open conversation. Each constant carries the action
 * string, resource ids for its button and dialog texts, a right-button colour, and an
 * isDestructive flag. The presenter reads these package-private fields directly to build the
 * write-message dialog and to pick its title. fromState decides which actions to offer for a
 * conversation state.
 */
package it.quanolio.shopping.ui.conversations.details;

import it.quanolio.shopping.R;
import it.quanolio.shopping.ui.conversations.ReservationState;

import java.util.ArrayList;

public enum MessageAction {
    guestCancel("GUEST_CANCEL", R.string.cancel_reservation, R.string.cancel_post_name, R.string.cancel_description, R.string.send_and_cancel, true, R.string.back, R.color.red),
    /**
     * A dialogSubtitle of -1 stands in place of a resource id. The presenter passes it unchanged
     * to the dialog.
     */
    guestMessage("GUEST_MESSAGE", R.string.write_a_message, R.string.write_message_to, -1, R.string.send, false, R.string.cancel, R.color.action);

    String messageAction;
    int buttonTitle;
    int dialogTitle;
    int dialogSubtitle;
    int dialogPrimaryButton;
    boolean isDestructive;
    int dialogCancelButton;
    int dialogRightButtonColor;

    MessageAction(String messageAction, int buttonTitle, int dialogTitle, int dialogSubtitle, int dialogPrimaryButton, boolean isDestructive, int dialogCancelButton, int dialogRightButtonColor) {
        this.messageAction = messageAction;
        this.buttonTitle = buttonTitle;
        this.dialogTitle = dialogTitle;
        this.dialogSubtitle = dialogSubtitle;
        this.dialogPrimaryButton = dialogPrimaryButton;
        this.isDestructive = isDestructive;
        this.dialogCancelButton = dialogCancelButton;
        this.dialogRightButtonColor = dialogRightButtonColor;
    }

    /**
     * Returns a new list each call: guestMessage then guestCancel for an unresolved state, and an
     * empty list for a resolved one.
     */
    public static ArrayList<MessageAction> fromState(String conversationState) {
        ArrayList<MessageAction> actions = new ArrayList<>();
        if (!ReservationState.isResolved(conversationState)) {
            actions.add(guestMessage);
            actions.add(guestCancel);
        }
        return actions;
    }
}
