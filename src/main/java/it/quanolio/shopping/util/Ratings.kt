/*
 * Decides when to ask for a Play in-app review, and opens it. registerFirstLaunch stores the
 * first-launch time once, and shouldShowDialog weighs it with the last-asked time and the guest's
 * actions and redemptions. showInAppReviewDialog stores a new last-asked time only after the
 * review request succeeds. Both times live in the preferences file that SharedPrefs uses.
 */
package it.quanolio.shopping.util

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.guest.Guest

/**
 * Asks engaged users for a rating through the Play in-app review: once a signed-up guest has used the app for
 * a while and collected points or rewards, and not again soon after being asked.
 */
class Ratings {

    private val preferences: SharedPreferences
        get() = SharedPrefs.preferences(QuanolioApplication.appContext)

    /** Remembers when the app was launched for the first time. */
    fun registerFirstLaunch() {
        if (!preferences.contains(FIRST_LAUNCH_KEY)) {
            preferences.edit().putLong(FIRST_LAUNCH_KEY, System.currentTimeMillis()).apply()
        }
    }

    fun shouldShowDialog(guest: Guest): Boolean {
        val now = System.currentTimeMillis()
        // When registerFirstLaunch has never run, the first launch defaults to now, so no time has
        // passed and the seven-day wait keeps the answer false.
        val firstLaunch = preferences.getLong(FIRST_LAUNCH_KEY, now)
        // 0 means the user was never asked, so the 120-day gap is not checked.
        val lastAsked = preferences.getLong(LAST_ASKED_KEY, 0L)
        val isSignedUp = !guest.shadowProfile && !guest.email.isNullOrBlank()
        // Null lists count as empty: for example, 2 actions and 1 redemption give 3, which reaches
        // MIN_ACTIVITY.
        val activity = guest.actions.orEmpty().size + guest.redemptions.orEmpty().size
        // Example: first launch 10 days ago and last asked 100 days ago gives false, since 100 is
        // under 120.
        return isSignedUp &&
            activity >= MIN_ACTIVITY &&
            now - firstLaunch >= TimeUnit.DAYS.toMillis(DAYS_BEFORE_FIRST_ASK) &&
            (lastAsked == 0L || now - lastAsked >= TimeUnit.DAYS.toMillis(DAYS_BETWEEN_ASKS))
    }

    fun showInAppReviewDialog(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) {
                Timber.w(request.exception, "The in-app review could not be requested")
                return@addOnCompleteListener
            }
            if (activity.isFinishing) return@addOnCompleteListener
            // The time is stored before the flow is launched, so the 120-day gap starts even if
            // the dialog is never shown.
            preferences.edit().putLong(LAST_ASKED_KEY, System.currentTimeMillis()).apply()
            reviewManager.launchReviewFlow(activity, request.result)
        }
    }

    private companion object {
        /**
         * These keys share one file with the SharedPrefs keys, so they must stay distinct from
         * them.
         */
        const val FIRST_LAUNCH_KEY = "ratings_first_launch"
        const val LAST_ASKED_KEY = "ratings_last_asked"
        const val MIN_ACTIVITY = 3
        const val DAYS_BEFORE_FIRST_ASK = 7L
        const val DAYS_BETWEEN_ASKS = 120L
    }
}
