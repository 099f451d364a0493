/*
 * Builds an AlertDialog once, in the constructor, from a custom layout. Each reservation parameter
 * gets a label and an input: a Spinner when it has options, an EditText otherwise. Inputs are kept
 * by key in insertion order. The right button passes the post id, the collected answers and the
 * trimmed comment to the listener, and the left button just forwards the click. showDialog and
 * dismissDialog show and hide that same dialog.
 */
package it.quanolio.shopping.ui.posts.reservations;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.quanolio.shopping.R;
import it.quanolio.shopping.sdk.models.json.Parameters;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog that asks the guest for the reservation parameters of a post (a choice for each
 * parameter with options, a text for each free one) and an optional comment for the shop
 */
public class ReservePostDialog {

    private final Activity activity;
    private final String title;
    private final int postId;
    private final Parameters parameters;
    /**
     * Key to input view, in parameter order. A repeated key replaces the earlier view here, though
     * both stay in the layout.
     */
    private final Map<String, View> parameterInputs = new LinkedHashMap<>();
    private EditText commentInput;
    private AlertDialog alertDialog;
    private OnClickDialogButtonListener clickDialogButtonListener;

    public ReservePostDialog(Activity activity, String title, int postId, Parameters parameters) {
        this.activity = activity;
        this.title = title;
        this.postId = postId;
        this.parameters = parameters;
        init();
    }

    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Request_Theme_Dialog);

        // Null root because the dialog supplies the parent; the layout's own root params are not
        // applied.
        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.dialog_reserve_post, null);
        builder.setView(dialogLayout);

        TextView dialogTitle = dialogLayout.findViewById(R.id.title_reserve_post_dialog);
        dialogTitle.setText(title);

        LinearLayout parametersLayout = dialogLayout.findViewById(R.id.parameters_reserve_post_dialog);
        // Labels and inputs are added in the order alphabetically() returns, one pair per
        // parameter.
        for (Parameters.Parameter parameter : parameters.alphabetically()) {
            TextView label = new TextView(activity);
            label.setText(parameter.getKey());
            parametersLayout.addView(label);

            View input;
            if (parameter.isSelectParameter()) {
                Spinner spinner = new Spinner(activity);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_item, parameter.getOptions());
                // The closed spinner uses the compact item layout, the open list the dropdown one.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                input = spinner;
            } else {
                EditText editText = new EditText(activity);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // The hint repeats the key already shown in the label above.
                editText.setHint(parameter.getKey());
                input = editText;
            }
            parametersLayout.addView(input);
            parameterInputs.put(parameter.getKey(), input);
        }

        commentInput = dialogLayout.findViewById(R.id.comment_reserve_post_dialog);

        Button leftButton = dialogLayout.findViewById(R.id.left_reserve_post_dialog_button);
        // The listener is read at click time, so it can be set after construction. It must be set
        // before either button is tapped.
        leftButton.setOnClickListener(v -> clickDialogButtonListener.onClickLeftButton(v));

        Button rightButton = dialogLayout.findViewById(R.id.right_reserve_post_dialog_button);
        rightButton.setOnClickListener(v ->
                clickDialogButtonListener.onClickRightButton(v, postId, getAnswers(), commentInput.getText().toString().trim()));

        // Cancelling with back closes the dialog without calling the listener.
        builder.setCancelable(true);
        alertDialog = builder.create();
    }

    /**
     * The chosen option of each parameter with options and the typed text of each free one (when not blank)
     */
    private HashMap<String, String> getAnswers() {
        // A HashMap, so the insertion order of parameterInputs is lost in the result.
        HashMap<String, String> answers = new HashMap<>();
        for (Map.Entry<String, View> entry : parameterInputs.entrySet()) {
            String answer = null;
            if (entry.getValue() instanceof Spinner) {
                Object selected = ((Spinner) entry.getValue()).getSelectedItem();
                // A spinner with no options has no selection and gives no answer.
                answer = selected != null ? selected.toString() : null;
            } else if (entry.getValue() instanceof EditText) {
                answer = ((EditText) entry.getValue()).getText().toString().trim();
            }
            // Blank answers are left out; for example, "  " trims to "" and its key is absent from
            // the map.
            if (answer != null && !answer.isEmpty()) {
                answers.put(entry.getKey(), answer);
            }
        }
        return answers;
    }

    /**
     * Dismiss the showed dialog
     */
    public void dismissDialog() {
        // init always assigns the dialog, so this check only guards calls that run before init
        // finishes.
        if (alertDialog != null)
            alertDialog.dismiss();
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
        void onClickLeftButton(View v);

        /**
         * answers holds only non-blank values, keyed by parameter key; the comment is trimmed and
         * may be empty.
         */
        void onClickRightButton(View v, int postId, HashMap<String, String> answers, String comment);
    }
}
