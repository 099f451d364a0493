/*
 * Keeps one Conversation for the details screen and binds it to the view: the toolbar gets the
 * shop name and info icon, and the message list gets either reply buttons or a closing status
 * line. attachView binds whatever conversation is held, then subscribes to the view's event
 * streams. A start event reloads by id and marks it read, and a push id may reload it. Icon clicks
 * open shop info or the dialer, and the write-message stream opens a dialog whose send button goes
 * through submitMsg. The conversationItem field is shared by every handler: reloads replace it,
 * and successful sends change its state and message list in place.
 */
package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter;

import io.reactivex.Observable;

import it.quanolio.shopping.QuanolioApplication;
import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.conversation.Message;
import it.quanolio.shopping.model.ShopExtensionsKt;
import it.quanolio.shopping.ui.conversations.ReservationState;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ConversationsDetailsPresenter extends BaseRxPresenter<ConversationsDetailsContract.View,
        ConversationsDetailsContract.Interactor,
        ConversationsDetailsContract.Routing> {

    private final Context context;
    /**
     * Starts as an empty Conversation, not null, so the first bind in attachView and the getId()
     * check in the push handler have an object to read before onStart loads the real one.
     */
    private Conversation conversationItem;

    ConversationsDetailsPresenter() {
        this.context = QuanolioApplication.getAppContext();
        this.conversationItem = new Conversation();
    }

    /**
     * The icon is hidden first so that a reload whose shop no longer has hours or a phone number
     * hides it again; the later show only ever switches it back on.
     */
    private void bindToolBarData() {
        if (getView() != null) {
            getView().showShopInfoIcon(View.GONE);
        }
        if (conversationItem.getShop() != null) {
            if (conversationItem.getShop().getName() != null) {
                getView().bindShopNameToView(conversationItem.getShop().getName());
            }
            // the shop info icon is shown only when there are opening hours or a phone number
            String hours = ShopExtensionsKt.getHoursAlert(conversationItem.getShop());
            if ((hours != null && !hours.isEmpty()) || (conversationItem.getShop().getPhone() != null && !conversationItem.getShop().getPhone().isEmpty())) {
                getView().showShopInfoIcon(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when the list is null or empty. Otherwise it binds the messages, then fills the
     * bottom area either with reply buttons or with a status line chosen by state.
     */
    public void bindMessagesList(Conversation conversation) {
        if (conversation.getMessages() != null && !conversation.getMessages().isEmpty()) {
            if (getView() != null) {
                getView().bindConversationMsgToView(conversation.getMessages());
            }
            // Only a state that is neither resolved nor UNKNOWN gets action buttons. The list from
            // MessageAction.fromState then holds guestMessage followed by guestCancel.
            if (!ReservationState.isResolved(conversation.getState()) && !conversation.getState().equals(ReservationState.UNKNOWN.getState())) {
                getView().bindBottomReplayButtonsToView(MessageAction.fromState(conversation.getState()));
            } else {
                String msg;
                int color;
                // Reached for resolved states and for UNKNOWN. PICKED_UP gets the R.color.state
                // colour, and every other case gets R.color.medium. States not listed here,
                // UNKNOWN among them, fall to the default text.
                switch (ReservationState.lookup(conversation.getState())) {
                    case PICKED_UP:
                        // The status text and the emoji are joined with one space. getEmoji turns
                        // the code point into one or two chars.
                        msg = context.getResources().getString(R.string.you_picked_up_item) + " " + getEmoji(0x1F389);
                        color = context.getResources().getColor(R.color.state);
                        break;
                    case NOT_PICKED_UP:
                        msg = context.getResources().getString(R.string.item_not_picked_up) + " " + getEmoji(0x1F44E);
                        color = context.getResources().getColor(R.color.medium);
                        break;
                    case GUEST_CANCELED:
                        msg = context.getResources().getString(R.string.request_cancelled_by_you) + " " + getEmoji(0x1F44E);
                        color = context.getResources().getColor(R.color.medium);
                        break;
                    case SHOP_DECLINED:
                        msg = context.getResources().getString(R.string.request_cancelled_by_shop) + " " + getEmoji(0x1F44E);
                        color = context.getResources().getColor(R.color.medium);
                        break;
                    default:
                        msg = context.getResources().getString(R.string.unknown_state);
                        color = context.getResources().getColor(R.color.medium);
                }
                getView().bindBottomMsgToView(msg, color);
            }
        }
    }

    @Override
    public void attachView(@NonNull ConversationsDetailsContract.View viewContract) {
        super.attachView(viewContract);

        // Binds the held conversation at once. Before the first load that is the empty one set in
        // the constructor.
        if (getView() != null && conversationItem != null) {
            bindToolBarData();
            bindMessagesList(conversationItem);
        }

        // on view start, reload the conversation and rebind toolbar and messages
        addSubscription(getView()
                .onStart
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    if (getView() != null) {
                        // The int overload returns the conversation synchronously, and the
                        // mark-read call follows it. A null result keeps the view unchanged, but
                        // conversationItem is still overwritten with that null.
                        conversationItem = getInteractor().getUserConversation(id.intValue());
                        getInteractor().updateConversationReadStatus(id.intValue());

                        if (conversationItem != null) {
                            bindToolBarData();
                            bindMessagesList(conversationItem);
                        }
                    }
                }));

        // when a new message is received, check if it belongs to this conversation (id) and if it does then reload
        addSubscription(getView().onLoadWhenPushNotificationReceived
                .flatMap(id -> {
                            // With a known current id, the pushed id is compared with its decimal
                            // string. For example, current id 42 matches the push id "42" and
                            // triggers a reload. Any other id re-emits the current conversation,
                            // which is then marked read and rebound. With no current id yet, any
                            // pushed id is loaded.
                            if (conversationItem.getId() != null) {
                                if (id.equals(String.valueOf(conversationItem.getId()))) {
                                    // Loads on the io scheduler and returns to the main thread. A
                                    // load error is shown through showPushReloadError and then
                                    // replaced by an empty stream, so the outer subscription keeps
                                    // listening for later pushes.
                                    return getInteractor().getUserConversation(id).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnError(this::showPushReloadError)
                                            .onErrorResumeNext(Observable.empty());
                                } else {
                                    return Observable.just(conversationItem);
                                }
                            } else {
                                return getInteractor().getUserConversation(id).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(this::showPushReloadError)
                                        .onErrorResumeNext(Observable.empty());
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        conversation -> {
                            // Every emitted conversation is marked read before it replaces
                            // conversationItem. This includes the re-emitted current one when a
                            // push was for another conversation.
                            getInteractor().updateConversationReadStatus(conversation);
                            conversationItem = conversation;
                            if (conversation != null) {
                                bindToolBarData();
                                bindMessagesList(conversationItem);
                            }
                        },
                        error -> {
                            // Only errors that are not swallowed inside flatMap arrive here. The
                            // dialog is shown, and this push subscription then ends, as an Rx
                            // stream does after onError.
                            if (getView() != null) {
                                getView().showLoadingErrorDialog();
                            }
                            error.printStackTrace();
                        }
                ));

        // The emitted activity is not used; the dialog reads the shop from conversationItem.
        addSubscription(getView()
                .onShopInfoIconClicked
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity -> onShowShopInfoIconClicked()));

        addSubscription(getView()
                .onCallIconClicked
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCallIconClicked)
        );

        addSubscription(getView()
                .onShowWriteMessageDialog
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWriteMessageDialog)
        );

        // Each retry event carries the text and action of a failed send back into submitMsg.
        addSubscription(getView()
                .onRetrySubmitMsg
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clicked -> submitMsg(clicked.getMsg(), clicked.getAction())));
    }

    @NonNull
    @Override
    public ConversationsDetailsContract.Interactor createInteractor() {
        return new ConversationsDetailsInteractor();
    }

    @NonNull
    @Override
    public ConversationsDetailsContract.Routing createRouting() {
        return new ConversationsDetailsRouting();
    }

    private void onShowShopInfoIconClicked() {
        if (getView() != null) {
            getView().showShopInfoDialog(conversationItem);
        }
    }

    /**
     * Handler for a failed reload inside the push stream. It reports the error without ending that
     * stream.
     */
    private void showPushReloadError(Throwable error) {
        if (getView() != null) {
            getView().showLoadingErrorDialog();
        }
        error.printStackTrace();
    }

    /**
     * Character.toChars gives two chars, a surrogate pair, for code points above 0xFFFF, and one
     * char for the rest.
     */
    private String getEmoji(int unicode) {
        return new String(Character.toChars(unicode));
    }

    private void onCallIconClicked(Activity activity) {
        // The number is read from the conversation held at click time.
        getRouting().goToDialerActivity(activity, conversationItem.getShop().getPhone());
    }

    /**
     * Each call adds its own subscription. The interactor request runs on io and its result is
     * handled on the main thread.
     */
    private void submitMsg(String msg, MessageAction messageActionType) {
        addSubscription(sendMessage(msg, messageActionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        message -> {
                            // After a successful cancel, the local state is set to GUEST_CANCELED
                            // before rebinding. The bottom area then takes the status branch for
                            // that state instead of waiting for a reload.
                            if (messageActionType == MessageAction.guestCancel) {
                                conversationItem.setState(ReservationState.GUEST_CANCELED.getState());
                            }
                            // The returned message is appended to the held list in place, so the
                            // rebind shows it without fetching the conversation again.
                            conversationItem.getMessages().add(message);
                            if (getView() != null) {
                                bindMessagesList(conversationItem);
                            }
                        },
                        error -> {
                            // The failed text and action go to the view's error dialog. Its retry
                            // arrives back through onRetrySubmitMsg.
                            if (getView() != null) {
                                getView().showErrorDialog(msg, messageActionType);
                            }
                        }));
    }

    private Observable<Message> sendMessage(String msg, MessageAction messageActionType) {
        return getInteractor().postUserMessage(msg, messageActionType);
    }

    /**
     * The title resource is formatted with actionTitle. The subtitle is passed as the raw resource
     * id, which is -1 for guestMessage. The left button colour is fixed to R.color.action, and the
     * right button colour comes from the action.
     */
    private void showMessageDialog(Activity activity, MessageAction messageActionType, String actionTitle) {
        ConversationMessageDialog dialog = new ConversationMessageDialog(activity,
                context.getResources().getString(messageActionType.dialogTitle, actionTitle),
                messageActionType.dialogSubtitle,
                context.getResources().getString(messageActionType.dialogCancelButton),
                context.getResources().getColor(R.color.action),
                context.getResources().getString(messageActionType.dialogPrimaryButton),
                context.getResources().getColor(messageActionType.dialogRightButtonColor),
                messageActionType.isDestructive
        );
        dialog.setClickDialogButtonListener(new ConversationMessageDialog.OnClickDialogButtonListener() {
            @Override
            public void onClickRightButton(View v) {
                dialog.dismissDialog();
                // The dialog's typed text is sent with the action the dialog was opened for. The
                // left button only closes the dialog.
                submitMsg(dialog.getMsg(), messageActionType);
            }

            @Override
            public void onClickLeftButton(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    private void showWriteMessageDialog(WriteMessageDialogClicked v) {
        // Destructive actions, meaning cancel, title the dialog with the post name. Other actions
        // use the shop name.
        if (v.getAction().isDestructive) {
            showMessageDialog(v.getActivity(), v.getAction(), conversationItem.getPost().getName());
        } else {
            showMessageDialog(v.getActivity(), v.getAction(), conversationItem.getShop().getName());
        }
    }
}
