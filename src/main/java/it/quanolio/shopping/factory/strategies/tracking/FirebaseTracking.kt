/*
 * Sends analytics to Firebase Analytics through the TrackingStrategy contract. The injected Gson
 * turns each event into a Bundle, and the guest repository supplies the user id. initialize sets
 * up the FirebaseApp from the application context, which the other calls use to look up the
 * analytics instance. startTracking enables collection and tags the local guest; stopTracking
 * disables collection and clears stored data.
 */
package it.quanolio.shopping.factory.strategies.tracking

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.toBundle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.firebase.FirebaseApp
class FirebaseTracking(override val anonymous: Boolean = false) : TrackingStrategy, KoinComponent {
    override val sharesData = true
    private val guestRepository: IGuestRepository by inject()
    private val gson by inject<Gson>()

    override fun initialize() {
        FirebaseApp.initializeApp(QuanolioApplication.appContext)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        // The enum name of the event type becomes the Firebase event name.
        instance().logEvent(analyticsEvent.type.name, analyticsEvent.toBundle(gson))
    }

    override fun startTracking() {
        instance().setAnalyticsCollectionEnabled(true)
        // With no local guest, collection is still enabled, just without a user id.
        guestRepository.getLocalGuest()?.let {
            instance().setUserId(it.id.toString())
        }
    }

    override fun stopTracking() {
        instance().setAnalyticsCollectionEnabled(false)
        instance().resetAnalyticsData()
    }

    override fun signup(guest: Guest) {
        // Logs Firebase's predefined sign-up event with no parameters.
        instance().logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
    }

    override fun guestUpdated() {}

    /**
     * Looked up on every call instead of being cached in a field.
     */
    private fun instance() = FirebaseAnalytics.getInstance(QuanolioApplication.appContext)
}
