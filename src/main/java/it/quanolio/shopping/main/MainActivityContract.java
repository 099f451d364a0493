package it.quanolio.shopping.main;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpView;

import io.reactivex.p_2;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;

import java.util.List;

import l5.b;

import m5.a_2;

interface MainActivityContract {
  interface Routing extends b<Activity> {

    @Nullable
    Context getRelatedContext();

    boolean isContextAttached();

    @Override
    void attach(a_2 viewHost);

    @Override
    void detach(boolean removeReferences);
  }
  interface Interactor extends h5.b {

    void registerFirstLaunch();

    p_2<RegionCheckInResult> observeCheckIns();

    void startCheckinMonitoring();

    void stopCheckinMonitoring();

    boolean canStartLocationTracking();

    p_2<List<Conversation>> getUserConversationsList();

    boolean attemptFirstLoginAction(Context context);

    DialogTexts getDialogTexts(String extraText);

    boolean isRead(Conversation conversation);

    @Override
    void attach();

    @Override
    void detach(boolean removeReferences);
  }

  interface View extends MvpView {

    x6.b<Activity> onStart = x6.b.e();
    x6.b<Activity> onResume = x6.b.e();
    x6.b<Activity> onStop = x6.b.e();
    x6.b<Activity> onConversationUpdated = x6.b.e();

    void setUnreadNotificationBadge(final int unreadMessagesNr);

    void showDialog(
        final String title,
        final String msg,
        final RowRewardCardConfig config);

    void playEarnedPointsSound();
  }
}
