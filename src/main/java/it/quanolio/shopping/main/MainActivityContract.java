/*
 * Defines the main screen's VIPER contract: routing bound to an Activity, an interactor for
 * check-in monitoring, conversations and first-launch actions, and a view. Lifecycle and
 * conversation events pass from view to presenter through static subjects declared on the View
 * interface.
 */
package it.quanolio.shopping.main;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpView;

import io.reactivex.Observable;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;

import java.util.List;

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;

import com.mateuszkoslacz.moviper.iface.view.ContextHolder;
import io.reactivex.subjects.PublishSubject;
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;

interface MainActivityContract {
  interface Routing extends ViperRxRouting<Activity> {

    @Nullable
    Context getRelatedContext();

    boolean isContextAttached();

    @Override
    void attach(ContextHolder viewHost);

    @Override
    void detach(boolean removeReferences);
  }
  interface Interactor extends ViperRxInteractor {

    void registerFirstLaunch();

    Observable<RegionCheckInResult> observeCheckIns();

    void startCheckinMonitoring();

    void stopCheckinMonitoring();

    boolean canStartLocationTracking();

    Observable<List<Conversation>> getUserConversationsList();

    boolean attemptFirstLoginAction(Context context);

    DialogTexts getDialogTexts(String extraText);

    boolean isRead(Conversation conversation);

    @Override
    void attach();

    @Override
    void detach(boolean removeReferences);
  }

  interface View extends MvpView {

    /**
     * Interface fields are implicitly public static final, so these four subjects are shared by
     * every View implementation. A PublishSubject gives each subscriber only the items emitted
     * after it subscribed.
     */
    PublishSubject<Activity> onStart = PublishSubject.create();
    PublishSubject<Activity> onResume = PublishSubject.create();
    PublishSubject<Activity> onStop = PublishSubject.create();
    PublishSubject<Activity> onConversationUpdated = PublishSubject.create();

    void setUnreadNotificationBadge(final int unreadMessagesNr);

    void showDialog(
        final String title,
        final String msg,
        final RowRewardCardConfig config);

    void playEarnedPointsSound();
  }
}
