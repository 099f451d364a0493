/*
 * Static helpers that manage the user's login state, which is kept as a session token in
 * SharedPrefs. Logout creates an anonymous guest, tears down local user state, calls the server
 * logout and then clears the stored session whatever the outcome, reporting through a
 * NetworkCallbackListener. The first-login reward posts a sign-up action once per guest, records
 * it locally and shows a points dialog. Dependencies are fetched from Koin on each call rather
 * than held in fields.
 */
package it.quanolio.shopping.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.koin.java.KoinJavaComponent;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.quanolio.IQuanolioApi;
import it.quanolio.shopping.api.model.auth.Session;
import it.quanolio.shopping.api.model.guest.Action;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.api.model.guest.GuestExtKt;
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker;
import it.quanolio.shopping.manager.storage.IStorageManager;
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager;
import it.quanolio.shopping.repository.ICacheCleaner;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.services.content.NetworkCallbackListener;
import it.quanolio.shopping.ui.signup.ISignInSignUpManager;
import it.quanolio.shopping.util.SharedPrefs;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.events.model.Events;
import it.quanolio.shopping.util.pluralization.Plural;
import it.quanolio.shopping.util.pluralization.PluralType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.facebook.login.LoginManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

public class AuthFacade {

    /**
     * Every failure reports code -1 to the listener; the tracker is stopped during local teardown
     * and restarted once the server logout settles.
     */
    public static void logOut(final NetworkCallbackListener listener) {
        Events.loggedOut();
        final IGuestRepository repository = KoinJavaComponent.get(IGuestRepository.class);
        final IQuanolioApi api = KoinJavaComponent.get(IQuanolioApi.class);
        IAggregateTracker tracker = KoinJavaComponent.get(IAggregateTracker.class);

        // The anonymous guest is created first, on the io scheduler; if that fails the listener
        // gets -1 and the server logout is never called.
        repository.createAnonymousGuest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> listener.requestFailed(-1))
                .doOnSuccess(guest -> {
                    // Local teardown happens only while a session token is stored; without one the
                    // listener is told of failure.
                    if (!isLoggedIn())
                        listener.requestFailed(-1);
                    else
                    {
                        ((IBluetoothCheckInManager) KoinJavaComponent.get(IBluetoothCheckInManager.class)).
                                stopScanning();
                        LoginManager.getInstance().logOut();
                        removeUserCachedData();

                        // The anonymous guest replaces the local one only after cached user data
                        // has been cleared.
                        repository.setLocalGuest(guest);
                        tracker.stopTracking();
                    }
                })
                .flatMapCompletable(guest ->
                    api.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                            // The session token is dropped once the logout request finishes,
                            // whether it completes or fails.
                            removeSession();
                            clearSignUpManager();
                            listener.requestComplete();
                            tracker.startTracking();
                }).doOnError(throwable -> {
                            removeSession();
                            clearSignUpManager();
                            listener.requestFailed(-1);
                            tracker.startTracking();
                })) .subscribe(() -> {}, t -> {});

    }

    /**
     * Wipes per-user state: every cache via the cache cleaner, storage keys prefixed post_ or
     * post_date_, and preferences for reservations, contact sharing, parking consent and the
     * movies list.
     */
    public static void removeUserCachedData() {
        ((ICacheCleaner) KoinJavaComponent.get(ICacheCleaner.class)).clearAll();
        ((IStorageManager) KoinJavaComponent.get(IStorageManager.class)).clearKeyPrefix("post_");
        ((IStorageManager) KoinJavaComponent.get(IStorageManager.class)).clearKeyPrefix("post_date_");
        SharedPrefs.removeKey(SharedPrefs.Key.ViewedReservation);
        SharedPrefs.removeKey(SharedPrefs.Key.GUEST_APPROVED_TO_SHARE_CONTACT);
        SharedPrefs.removeKey(SharedPrefs.Key.PARKING_CONSENT_GRANTED);
        SharedPrefs.removeKey(SharedPrefs.Key.MOVIES_LIST);
        SharedPrefs.removeKey(SharedPrefs.Key.MOVIES_LIST_OBTAIN_DATE);
    }

    public static void attemptFirstLoginAction(Context context) {
        attemptFirstLoginAction(context, null);
    }

    /**
     * Returns at once if the local guest already has sign-up points, so the reward is requested
     * only once; okClickListener may be null.
     */
    public static void attemptFirstLoginAction(Context context, final OnOkClickListener okClickListener) {
        final IQuanolioApi api = KoinJavaComponent.get(IQuanolioApi.class);
        final IGuestRepository repository = KoinJavaComponent.get(IGuestRepository.class);
        final IAggregateTracker tracker = KoinJavaComponent.get(IAggregateTracker.class);

        if(GuestExtKt.hasReceivedSignUpPoints(repository.getLocalGuest())) {
            Timber.d("the user has already bean rewarded points");
            return;
        }
        HashMap<String, Object> queryOptions = new HashMap<>();
        queryOptions.put("action_type", 2);

        Call<Action> actionCall = api.actionsPost(queryOptions);
        actionCall.enqueue(new Callback<Action>() {
            @Override
            public void onResponse(@NonNull Call<Action> call, @NonNull Response<Action> response) {
                Action action;
                // Only HTTP 200 with a non-null body counts; a 201 is successful for Retrofit but
                // lands in the else branch and is only logged.
                if (response.isSuccessful()
                        && (action = response.body()) != null && response.code() == 200) {
                    repository.addActionToLocalGuest(action);
                    Guest available = repository.getLocalGuest();
                    if(available != null)
                        tracker.signup(available);

                    // The amount reported and shown is fixed at 10 points rather than read from
                    // the returned action.
                    Events.earnedPoints(10, AnalyticsEvent.EarnedPointsType.SIGNUP, 10, null, null);
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.signed_up_title)
                            .setMessage(String.format(context.getString(R.string.signed_up_message), Plural.Companion.points(new PluralType.Counted(10)),  Plural.Companion.points(new PluralType.NonCounted())))
                            .setOnDismissListener(dialog1 -> {
                                if (okClickListener != null) {
                                    okClickListener.onOkClicked();
                                }
                            })
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                } else {
                    Timber.e("Attempted fresh login, failed");
                    // The error body is read as a string just for logging; if reading it throws
                    // IOException, that exception is logged instead.
                    try {
                        if (response.errorBody() != null)
                            Timber.e(Objects.requireNonNull(response.errorBody()).string());
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Action> call, @NonNull Throwable t) {
                Timber.e("Attempted fresh login, failed");
            }
        });
    }

    public interface OnOkClickListener {
        void onOkClicked();
    }

    private static void clearSignUpManager() {
        ((ISignInSignUpManager) KoinJavaComponent.get(ISignInSignUpManager.class)).clear();
    }

    public static @Nullable
    String getSession() {
        return SharedPrefs.getString(SharedPrefs.Key.SESSION);
    }

    /**
     * Login state depends only on a stored token that is neither null nor empty, not on the guest
     * record.
     */
    public static boolean isLoggedIn() {
        return hasSession();
    }

    private static Boolean hasSession() {
        return getSession() != null && !getSession().equals("");
    }

    public static void newSession(Session session) {
        SharedPrefs.put(SharedPrefs.Key.SESSION, session.getToken());
    }

    private static void removeSession() {
        SharedPrefs.removeKey(SharedPrefs.Key.SESSION);
    }

}
