package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;

import it.quanolio.shopping.R;

public class ConversationMessageDialog {

	interface OnClickDialogButtonListener {
		void onClickLeftButton(View v);

		void onClickRightButton(View v);
	}

	private AlertDialog mDialog;

	private final Activity mActivity;
	private final String mTitle;
	private final int mSubtitle;
	private final String mDialogLeftButtonTitle;
	private final int mDialogLeftButtonColor;
	private final String mDialogRightButtonTitle;
	private final int mDialogRightButtonColor;
	private final boolean mCancel;
	private OnClickDialogButtonListener mClickDialogButtonListener;
	private EditText mMessageInput;

	public ConversationMessageDialog(Activity activity, String title, int subtitle, String dialogLeftButtonTitle, @ColorInt int dialogLeftButtonColor,
																	 String dialogRightButtonTitle, @ColorInt int dialogRightButtonColor, boolean cancel)
	{
		mActivity = activity;
		mTitle = title;
		mSubtitle = subtitle;
		mDialogLeftButtonTitle = dialogLeftButtonTitle;
		mDialogLeftButtonColor = dialogLeftButtonColor;
		mDialogRightButtonTitle = dialogRightButtonTitle;
		mDialogRightButtonColor = dialogRightButtonColor;
		mCancel = cancel;
		init();
	}

	private void checkTextField(Button rightButton)
	{
		if (mMessageInput.getText().toString().isEmpty())
		{
			rightButton.setTextColor(mActivity.getResources().getColor(R.color.medium));
		}
		else
		{
			rightButton.setTextColor(mDialogRightButtonColor);
		}

		rightButton.setEnabled(!mMessageInput.getText().toString().isEmpty());
		rightButton.setClickable(!mMessageInput.getText().toString().isEmpty());
	}

	private void init()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, R.style.Msg_Theme_Dialog);
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_write_message, null);
		dialogBuilder.setView(dialogView);
		TextView titleMsgDialogTextView = dialogView.findViewById(R.id.title_write_msg_dialog);
		titleMsgDialogTextView.setText(mTitle);
		TextView titleDesMsgDialogTextView = dialogView.findViewById(R.id.title_des_write_msg_dialog);
		if (mCancel) {
            titleDesMsgDialogTextView.setText(mActivity.getString(mSubtitle));
            titleDesMsgDialogTextView.setVisibility(View.VISIBLE);
        }
		mMessageInput = dialogView.findViewById(R.id.input_des_write_msg_dialog);
		Button leftMsgDialogButton = dialogView.findViewById(R.id.left_des_write_msg_dialog_button);
		leftMsgDialogButton.setText(mDialogLeftButtonTitle);
		leftMsgDialogButton.setTextColor(mDialogLeftButtonColor);
		leftMsgDialogButton.setOnClickListener(v -> mClickDialogButtonListener.onClickLeftButton(v));
		Button rightMsgDialogButton = dialogView.findViewById(R.id.right_des_write_msg_dialog_button);
		rightMsgDialogButton.setText(mDialogRightButtonTitle);
		rightMsgDialogButton.setTextColor(mDialogRightButtonColor);
		rightMsgDialogButton.setOnClickListener(v -> mClickDialogButtonListener.onClickRightButton(v));

		mMessageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{
				checkTextField(rightMsgDialogButton);
			}

			@Override
			public void afterTextChanged(Editable finalText)
			{
			}
		});

		dialogBuilder.setCancelable(true);
		mDialog = dialogBuilder.create();
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);

		checkTextField(rightMsgDialogButton);
	}

	public void dismissDialog() {
		if (mDialog != null) {mDialog.dismiss();}
	}

	public OnClickDialogButtonListener getClickDialogButtonListener()
	{
		return mClickDialogButtonListener;
	}

	public String getMsg()
	{
		return mMessageInput.getText().toString();
	}

	public void setClickDialogButtonListener(OnClickDialogButtonListener clickDialogButtonListener)
	{
		mClickDialogButtonListener = clickDialogButtonListener;
	}

	public void showDialog()
	{
		mDialog.show();
	}
}
