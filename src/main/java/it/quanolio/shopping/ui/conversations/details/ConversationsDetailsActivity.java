/*
 * Passive view of a Moviper screen: it builds and fills views and reports user actions and
 * lifecycle events. It reports them by emitting on the shared streams of
 * ConversationsDetailsContract.View, while a ConversationsDetailsPresenter is made in
 * createPresenter. The bind and show methods are the contract's ways to fill the screen. On each
 * start the launch extras decide whether to ask for the conversation by list position or by id.
 * While the screen is resumed, a local broadcast carrying an id asks for that conversation again.
 */
package it.quanolio.shopping.ui.conversations.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.conversation.Message;
import it.quanolio.shopping.model.ShopExtensionsKt;
import it.quanolio.shopping.services.push.ConversationLocalBroadcastManager;
import it.quanolio.shopping.ui.base.topbar.BackButtonType;
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig;
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig;
import it.quanolio.shopping.ui.base.topbar.TopBarFunctionsKt;
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar;

import java.util.List;

/**
 * The messages of one reservation (conversation) with a shop. It is opened from the reservations list
 * with the position of the conversation in the loaded list ("EXTRA_SELECTED_ITEM_POSITION"), or from a
 * push notification or deeplink with the conversation id ("EXTRA_PUSHED_CONVERSATION_ID").
 */
public class ConversationsDetailsActivity extends ViperAiPassiveActivity<ConversationsDetailsContract.View>
        implements ConversationsDetailsContract.View {

    /**
     * These keys are read from getArgs in onStart; if both are present, the position wins. The id
     * key is also read from incoming broadcasts.
     */
    static final String EXTRA_SELECTED_ITEM_POSITION = "EXTRA_SELECTED_ITEM_POSITION";
    static final String EXTRA_PUSHED_CONVERSATION_ID = "EXTRA_PUSHED_CONVERSATION_ID";

    private CenteredTopBar topBar;
    private ImageView shopInfoIcon;
    private RecyclerView messagesRecyclerView;
    private ConversationMsgListItemAdapter messagesAdapter;
    private LinearLayout bottomButtonsLayout;
    private TextView bottomMsgTextView;
    /**
     * Made anew in each onResume and unregistered in onPause, so it hears broadcasts only while
     * the screen is in front.
     */
    private ConversationLocalBroadcastManager conversationLocalBroadcastManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversations_details;
    }

    @NonNull
    @Override
    public ViperPresenter<ConversationsDetailsContract.View> createPresenter() {
        return new ConversationsDetailsPresenter();
    }

    @Override
    protected void injectViews() {
        // The lookups below need the layout from getLayoutId to be in place.
        super.injectViews();
        topBar = findViewById(R.id.topBar);
        messagesRecyclerView = findViewById(R.id.conversation_messages_list);
        bottomButtonsLayout = findViewById(R.id.conversation_bottom_buttons);
        bottomMsgTextView = findViewById(R.id.conversation_bottom_msg);

        // Messages run top to bottom, with the newest reached by the scroll in
        // bindConversationMsgToView.
        messagesAdapter = new ConversationMsgListItemAdapter(this);
        messagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messagesRecyclerView.setAdapter(messagesAdapter);

        // Runs after topBar is found because it configures it; it also creates shopInfoIcon, which
        // showShopInfoIcon needs.
        configToolbar();
    }

    private void configToolbar() {
        ToolbarConfig toolbarConfig = new ToolbarConfig.Builder()
                .setBackButtonType(new BackButtonType.DefaultBackButton(v -> finish()))
                .build();
        TopBarFunctionsKt.configTopBar(this, topBar, StatusbarConfig.Companion.getNoOverrides(), toolbarConfig);

        // Built in code and hidden until showShopInfoIcon makes it visible; it reuses the opening
        // hours text as its content description.
        shopInfoIcon = new ImageView(this);
        shopInfoIcon.setImageResource(R.drawable.info);
        shopInfoIcon.setContentDescription(getString(R.string.opening_hours));
        shopInfoIcon.setVisibility(View.GONE);
        // A tap only emits the activity on onShopInfoIconClicked; the dialog itself comes from
        // showShopInfoDialog.
        shopInfoIcon.setOnClickListener(v -> ConversationsDetailsContract.View.onShopInfoIconClicked.onNext(ConversationsDetailsActivity.this));
        topBar.getToolbar().setCustomEndView(shopInfoIcon);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle args = getArgs();
        // containsKey is needed because position 0 is valid and is also what getInt returns for a
        // missing key. This runs on every start, so returning to the screen emits again.
        if (args.containsKey(EXTRA_SELECTED_ITEM_POSITION)) {
            ConversationsDetailsContract.View.onStart.onNext(args.getInt(EXTRA_SELECTED_ITEM_POSITION));
        } else if (args.get(EXTRA_PUSHED_CONVERSATION_ID) != null) {
            // The id may be stored under any type, so String.valueOf turns a number 42 into "42";
            // with neither extra nothing is emitted.
            ConversationsDetailsContract.View.onLoadWhenPushNotificationReceived.onNext(String.valueOf(args.get(EXTRA_PUSHED_CONVERSATION_ID)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A broadcast with a conversation id feeds the same stream as a start from a push; intents
        // without extras or without the id are ignored.
        conversationLocalBroadcastManager = new ConversationLocalBroadcastManager() {
            @Override
            public void onMessageReceive(Context context, Intent intent) {
                Object conversationId = intent.getExtras() != null ? intent.getExtras().get(EXTRA_PUSHED_CONVERSATION_ID) : null;
                if (conversationId != null) {
                    ConversationsDetailsContract.View.onLoadWhenPushNotificationReceived.onNext(String.valueOf(conversationId));
                }
            }
        };
        conversationLocalBroadcastManager.registerLocalBroadcastManager(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (conversationLocalBroadcastManager != null) {
            // Pairs with the registration in onResume.
            conversationLocalBroadcastManager.unregisterLocalBroadcastManager(this);
        }
    }

    @Override
    public void showShopInfoIcon(int visibility) {
        shopInfoIcon.setVisibility(visibility);
    }

    @Override
    public void bindShopNameToView(String shopName) {
        topBar.getToolbar().setCenteredTitle(shopName);
    }

    @Override
    public void bindConversationMsgToView(List<Message> messages) {
        messagesAdapter.setConversationMsgModel(messages);
        // The whole list is replaced and redrawn.
        messagesAdapter.notifyDataSetChanged();
        // Scrolling to size - 1 shows the newest message, index 9 of 10; an empty list skips it,
        // since the position would be -1.
        if (!messages.isEmpty()) {
            messagesRecyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void bindBottomReplayButtonsToView(List<MessageAction> actions) {
        // Buttons and the status text exclude each other; bindBottomMsgToView does the reverse.
        bottomMsgTextView.setVisibility(View.GONE);
        // Old buttons go first, so repeated binds do not stack rows.
        bottomButtonsLayout.removeAllViews();
        for (MessageAction action : actions) {
            Button button = new Button(this);
            button.setText(action.buttonTitle);
            // Width 0 with weight 1 splits the row equally, so two actions get half each.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            // The captured action goes out with the activity, so the receiver knows which reply
            // was chosen.
            button.setOnClickListener(v -> ConversationsDetailsContract.View.onShowWriteMessageDialog
                    .onNext(new WriteMessageDialogClicked(ConversationsDetailsActivity.this, action)));
            bottomButtonsLayout.addView(button);
        }
        // An empty action list hides the row.
        bottomButtonsLayout.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindBottomMsgToView(String msg, int color) {
        bottomButtonsLayout.removeAllViews();
        bottomButtonsLayout.setVisibility(View.GONE);
        bottomMsgTextView.setText(msg);
        bottomMsgTextView.setTextColor(color);
        bottomMsgTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShopInfoDialog(Conversation conversation) {
        // Without a shop there is nothing to show, so no dialog opens.
        if (conversation.getShop() == null) {
            return;
        }
        String hours = ShopExtensionsKt.getHoursAlert(conversation.getShop());
        String phone = conversation.getShop().getPhone();
        StringBuilder message = new StringBuilder();
        // With hours and phone the message is "<opening hours>\n<hours>\n\n<phone>"; with only a
        // phone it is the phone alone, and with neither it is empty.
        if (hours != null && !hours.isEmpty()) {
            message.append(getString(R.string.opening_hours)).append('\n').append(hours);
        }
        if (phone != null && !phone.isEmpty()) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(phone);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Msg_Theme_Dialog)
                .setTitle(conversation.getShop().getName())
                .setMessage(message.toString())
                .setNegativeButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        // The call button appears only with a phone number; tapping it closes the dialog and emits
        // onCallIconClicked.
        if (phone != null && !phone.isEmpty()) {
            builder.setPositiveButton(R.string.call_shop, (dialog, which) -> {
                dialog.dismiss();
                ConversationsDetailsContract.View.onCallIconClicked.onNext(ConversationsDetailsActivity.this);
            });
        }
        builder.show();
    }

    @Override
    public void showErrorDialog(String msg, MessageAction messageAction) {
        // A fixed error text is shown; msg and messageAction are only kept so that Try again can
        // emit them unchanged as a SubmitMessageClicked.
        new AlertDialog.Builder(this, R.style.Msg_Theme_Dialog)
                .setTitle(R.string.error)
                .setMessage(R.string.conversation_send_error)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.try_again, (dialog, which) -> {
                    dialog.dismiss();
                    ConversationsDetailsContract.View.onRetrySubmitMsg.onNext(new SubmitMessageClicked(msg, messageAction));
                })
                .show();
    }

    @Override
    public void showLoadingErrorDialog() {
        // Only dismisses; a failed load offers no retry here.
        new AlertDialog.Builder(this, R.style.Msg_Theme_Dialog)
                .setTitle(R.string.error)
                .setMessage(R.string.conversation_loading_error)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
