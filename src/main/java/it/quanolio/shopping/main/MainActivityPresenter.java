/*
 * `attachView` wires four Rx streams into subscriptions held by the base presenter. The contract's
 * class-level start and stop streams turn check-in monitoring on and off. Resume and
 * conversation-update signals are merged and throttled before conversations are fetched on the IO
 * scheduler. Check-in results are handled on the main thread. The view can be detached while
 * results arrive, so the handlers check it for null first. The only mutable state is the
 * first-login flag.
 */
package it.quanolio.shopping.main;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter;

import io.reactivex.Observable;

import it.quanolio.shopping.api.model.action.ActionResult;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.monitoring.RegionCheckInResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * Presenter of the main screen: registers the launch for the rating prompt, runs the beacon check-in
 * scan while the screen is started, keeps the unread conversations badge up to date and celebrates the
 * points a check-in earned.
 */
class MainActivityPresenter
    extends BaseRxPresenter<MainActivityContract.View, MainActivityContract.Interactor, MainActivityContract.Routing> {

  /**
   * This flag stays false until `attemptFirstLoginAction` reports true. The action is therefore
   * retried on each start until it succeeds, and never again after that.
   */
  private boolean firstLoginActionAttempted = false;

  @NonNull
  @Override
  public MainActivityContract.Interactor createInteractor() {
    return new MainActivityInteractor();
  }

  @NonNull
  @Override
  public MainActivityContract.Routing createRouting() {
    return new MainActivityRouting();
  }

  @Override
  public void attachView(MainActivityContract.View view) {
    super.attachView(view);

    // This runs on every `attachView`, not only the first one.
    getInteractor().registerFirstLaunch();

    addSubscription(MainActivityContract.View.onStart
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onViewStarted, Timber::e));

    addSubscription(MainActivityContract.View.onStop
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(activity -> getInteractor().stopCheckinMonitoring(), Timber::e));

    // `throttleFirst` passes the first signal in each one-second window. For example, signals at
    // 0.0s, 0.4s and 1.2s trigger fetches at 0.0s and 1.2s. `switchMap` drops a fetch that is
    // still running when a newer signal passes. A failed fetch is logged and replaced by an empty
    // stream, so the outer subscription survives and the badge keeps its last value.
    addSubscription(Observable.merge(MainActivityContract.View.onResume, MainActivityContract.View.onConversationUpdated)
        .observeOn(Schedulers.io())
        .throttleFirst(1, TimeUnit.SECONDS)
        .switchMap(activity -> getInteractor().getUserConversationsList()
            .doOnError(Timber::e)
            .onErrorResumeNext(Observable.<List<Conversation>>empty()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showUnreadConversationsNumber, Timber::e));

    addSubscription(getInteractor().observeCheckIns()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onCheckInResult, Timber::e));
  }

  /**
   * The first-login attempt runs before check-in monitoring starts, on every start.
   */
  private void onViewStarted(Activity activity) {
    if (!firstLoginActionAttempted) {
      firstLoginActionAttempted = getInteractor().attemptFirstLoginAction(activity);
    }

    if (getInteractor().canStartLocationTracking()) {
      getInteractor().startCheckinMonitoring();
    }
  }

  /**
   * Counts the conversations the interactor reports as unread. For example, five conversations
   * with two read give a badge of 3.
   */
  private void showUnreadConversationsNumber(List<Conversation> conversations) {
    int unreadConversations = 0;
    for (Conversation conversation : conversations) {
      if (!getInteractor().isRead(conversation)) {
        unreadConversations++;
      }
    }

    if (getView() != null) {
      getView().setUnreadNotificationBadge(unreadConversations);
    }
  }

  /**
   * With no view attached, the result is dropped. A success shows the dialog and then plays the
   * sound. An error is only logged, and any other result type is ignored.
   */
  private void onCheckInResult(RegionCheckInResult checkInResult) {
    if (getView() == null) {
      return;
    }

    if (checkInResult instanceof RegionCheckInResult.Success) {
      ActionResult result = ((RegionCheckInResult.Success) checkInResult).getResult();
      DialogTexts dialogTexts = getInteractor().getDialogTexts(result.getMessage());

      getView().showDialog(dialogTexts.getTitle(), dialogTexts.getMessage(), result.getReward());
      getView().playEarnedPointsSound();
    } else if (checkInResult instanceof RegionCheckInResult.Error) {
      Timber.w("Region check-in failed: %s", ((RegionCheckInResult.Error) checkInResult).getMessage());
    }
  }
}
