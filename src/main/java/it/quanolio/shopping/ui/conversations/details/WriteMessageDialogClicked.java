/*
 * Immutable pair of activity and action. The presenter opens the write-message dialog on that
 * activity, configured and titled by the action.
 */
package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;

public class WriteMessageDialogClicked {
    private final Activity activity;
    private final MessageAction action;

    public WriteMessageDialogClicked(Activity activity, MessageAction action) {
        this.activity = activity;
        this.action = action;
    }

    public MessageAction getAction() {
        return action;
    }

    public Activity getActivity() {
        return activity;
    }
}
