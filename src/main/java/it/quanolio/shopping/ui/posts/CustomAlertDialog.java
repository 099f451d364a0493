/*
 * Builds a cancellable two-button alert from the dialog_alert layout when constructed, filling in
 * a title, a message and two colored button labels. Because init runs in the constructor,
 * showDialog can be called any time after construction. Button taps are forwarded to whichever
 * OnClickDialogButtonListener is stored when the tap happens, so a listener must be set before
 * either button is pressed.
 */
package it.quanolio.shopping.ui.posts;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.quanolio.shopping.R;

/**
 * Custom dialog that will be showed where informations with two buttons is needed
 */
public class CustomAlertDialog {

    private final Activity activity;
    private final String title;
    private final String subtitle;
    private final String dialogLeftButtonTitle;
    /**
     * Passed to setTextColor, so it must be a resolved color value, not a color resource id.
     */
    private final int dialogLeftButtonColor;
    private final String dialogRightButtonTitle;
    private final int dialogRightButtonColor;
    private TextView messageInput;
    private AlertDialog alertDialog;
    private OnClickDialogButtonListener clickDialogButtonListener;

    public CustomAlertDialog(Activity activity, String title, String subtitle, String dialogLeftButtonTitle,
                             int dialogLeftButtonColor, String dialogRightButtonTitle, int dialogRightButtonColor) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.dialogLeftButtonTitle = dialogLeftButtonTitle;
        this.dialogLeftButtonColor = dialogLeftButtonColor;
        this.dialogRightButtonTitle = dialogRightButtonTitle;
        this.dialogRightButtonColor = dialogRightButtonColor;
        init();
    }

    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Request_Theme_Dialog);

        // Inflated with no parent because the dialog supplies its own container through setView.
        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.dialog_alert, null);
        builder.setView(dialogLayout);

        TextView dialogTitle = dialogLayout.findViewById(R.id.title_alert_dialog);
        dialogTitle.setText(title);

        messageInput = dialogLayout.findViewById(R.id.msg_alert_dialog);
        messageInput.setText(subtitle);

        Button leftButton = dialogLayout.findViewById(R.id.left_alert_dialog_button);
        leftButton.setText(dialogLeftButtonTitle);
        leftButton.setTextColor(dialogLeftButtonColor);
        // The lambda reads the field at tap time, so a listener set after construction is still
        // used.
        leftButton.setOnClickListener(v -> clickDialogButtonListener.onClickLeftButton(v));

        Button rightButton = dialogLayout.findViewById(R.id.right_alert_dialog_button);
        rightButton.setText(dialogRightButtonTitle);
        rightButton.setTextColor(dialogRightButtonColor);
        rightButton.setOnClickListener(v -> clickDialogButtonListener.onClickRightButton(v));

        // Canceling with the back button closes the dialog without calling either listener method.
        builder.setCancelable(true);
        alertDialog = builder.create();
    }

    /**
     * Dismiss the showed dialog
     */
    public void dismissDialog() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    public OnClickDialogButtonListener getClickDialogButtonListener() {
        return clickDialogButtonListener;
    }

    public void setClickDialogButtonListener(OnClickDialogButtonListener clickDialogButtonListener) {
        this.clickDialogButtonListener = clickDialogButtonListener;
    }

    public void showDialog() {
        alertDialog.show();
    }

    /**
     * Callback to manage the actions of the dialog buttons in another class
     */
    public interface OnClickDialogButtonListener {
        void onClickLeftButton(View view);

        void onClickRightButton(View view);
    }
}
