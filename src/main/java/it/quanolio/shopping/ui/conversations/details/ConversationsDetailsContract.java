/*
 * Declares the conversation details screen as three Moviper roles. The View publishes user and
 * lifecycle events through Rx subjects and takes data back through its bind and show methods. The
 * Interactor reads a conversation from the cached list or the API, marks it read and posts
 * messages to it. The Routing opens the phone dialer from an Activity and reports whether a
 * context is attached.
 */
package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.conversation.Message;

import java.util.List;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ViperView;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

interface ConversationsDetailsContract {
    /**
     * Fields of an interface are implicitly public static final. Each subject below is therefore
     * one instance, shared by every implementation and every screen, so a subscriber sees events
     * sent from any of them.
     */
    interface View extends ViperView {
        // position of the conversation in the cached list, sent each time the screen starts
        PublishSubject<Integer> onStart = PublishSubject.create();
        // id of a conversation that a push notification (or a deeplink) says was updated
        PublishSubject<String> onLoadWhenPushNotificationReceived = PublishSubject.create();
        PublishSubject<Activity> onShopInfoIconClicked = PublishSubject.create();
        /**
         * Like the shop info click, this carries the sending Activity, the same kind of value
         * goToDialerActivity takes first.
         */
        PublishSubject<Activity> onCallIconClicked = PublishSubject.create();
        PublishSubject<WriteMessageDialogClicked> onShowWriteMessageDialog = PublishSubject.create();
        PublishSubject<SubmitMessageClicked> onRetrySubmitMsg = PublishSubject.create();

        void showShopInfoIcon(int visibility);

        void bindShopNameToView(String shopName);

        void bindConversationMsgToView(List<Message> messages);

        void bindBottomReplayButtonsToView(List<MessageAction> actions);

        void bindBottomMsgToView(String msg, int color);

        void showShopInfoDialog(Conversation conversation);

        void showErrorDialog(String msg, MessageAction messageAction);

        void showLoadingErrorDialog();

        @Override
        @NonNull
        Context getContext();

        Bundle getArgs();
    }

    /**
     * Each lookup and each read-status update comes in two forms: by position in the cached list,
     * or by conversation id or object.
     */
    interface Interactor extends ViperRxInteractor {
        /**
         * Null when there is nothing at that position.
         */
        @Nullable
        Conversation getUserConversation(int position);

        Observable<Conversation> getUserConversation(String conversationId);

        void updateConversationReadStatus(int position);

        void updateConversationReadStatus(Conversation conversation);

        Observable<Message> postUserMessage(String msg, MessageAction messageAction);

        @Override
        void attach();

        @Override
        void detach(boolean retainInstance);
    }

    /**
     * Typed on Activity, which is also the first parameter of goToDialerActivity.
     */
    interface Routing extends ViperRxRouting<Activity> {
        void goToDialerActivity(Activity activity, String phoneNumber);

        @Override
        void attach(ContextHolder viewHost);

        @Override
        void detach(boolean retainInstance);

        boolean isContextAttached();

        /**
         * May be null; isContextAttached tells whether a context is there.
         */
        @Nullable
        Context getRelatedContext();
    }
}
