/*
 * Immutable pair of message text and action, read from the retry stream so the presenter can
 * resend the same message.
 */
package it.quanolio.shopping.ui.conversations.details;

public class SubmitMessageClicked {
    private final String msg;
    private final MessageAction action;

    public SubmitMessageClicked(String msg, MessageAction action) {
        this.msg = msg;
        this.action = action;
    }

    public MessageAction getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}
