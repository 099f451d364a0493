/*
 * Defines the VIPER roles of the conversations list screen. The View exposes user events as Rx
 * subjects, plus methods to show rows, errors and the unread badge. The Interactor loads
 * conversations, caches them and answers read status, and the Routing moves to home, the
 * reservation guide or a conversation's details.
 */
package it.quanolio.shopping.ui.conversations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import it.quanolio.shopping.api.model.conversation.Conversation;

import java.util.List;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ViperView;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

interface ConversationsListContract {
    interface View extends ViperView {
        /**
         * Fields in an interface are static and final, so each subject is one shared stream for
         * every View implementation. A PublishSubject only delivers events emitted after a
         * subscriber joins.
         */
        PublishSubject<ConversationsListFragment> onResume = PublishSubject.create();
        PublishSubject<ConversationItemClicked> onListItemSelected = PublishSubject.create();
        PublishSubject<Fragment> onHomeClicked = PublishSubject.create();
        PublishSubject<Fragment> onHowToReserveClicked = PublishSubject.create();
        PublishSubject<ConversationsListFragment> onConversationUpdated = PublishSubject.create();

        RelativeLayout getEmptyConversationsListLayout();

        void bindConversationsToView(List<ConversationViewModel> conversationViewModels);

        @Override
        @NonNull
        Context getContext();

        void handleErrorMsg();

        Bundle getArgs();

        void setUnreadNotificationBadge(int counter);
    }

    interface Interactor extends ViperRxInteractor {
        void setUserCacheData(List<Conversation> conversationsResponse);

        Observable<List<Conversation>> getUserConversationsList();

        @Override
        void detach(boolean retainInstance);

        /**
         * Returns a plain boolean, so the answer is synchronous.
         */
        boolean isRead(Conversation conversation);

        @Override
        void attach();
    }

    interface Routing extends ViperRxRouting<Activity> {
        void goToHomeFragment(FragmentActivity fragmentActivity);

        @Override
        void detach(boolean retainInstance);

        @Override
        void attach(ContextHolder viewHost);

        void goToReservationGuideUp(FragmentActivity fragmentActivity);

        boolean isContextAttached();

        /**
         * Details are opened from a fragment for a given reservation id.
         */
        void goToConversationsDetailsActivity(Fragment fragment, int reservationId);

        /**
         * May return null, so callers check before using it.
         */
        @Nullable
        Context getRelatedContext();
    }
}
