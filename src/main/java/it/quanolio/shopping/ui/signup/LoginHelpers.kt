/*
 * Stateless helpers for the sign in and sign up flows: clearing cached home data, converting the
 * local guest, syncing pending data-sharing and newsletter flags, and uploading the locally
 * subscribed shops for the logged-in user. Network work is fire-and-forget: Rx calls run on the io
 * scheduler, are observed on the main thread and only log errors, while the subscriptions upload
 * uses Retrofit enqueue. Pending preferences act as one-shot flags in storage that are removed
 * once they have been handled.
 */
package it.quanolio.shopping.ui.signup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.model.IdWrapper
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe
import timber.log.Timber
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Set of helper functions that can be used to perform common tasks on different login/signup flows */
object LoginHelpers {

  /** Clear the cached home tab data and the stored post details and dates */
  fun clearHomeTabData() {
    // Dependencies are fetched from Koin at call time, so Koin must already be started.
    val cacheCleaner = KoinJavaComponent.get<ICacheCleaner>(ICacheCleaner::class.java)
    cacheCleaner.clearHomeTabCaches()

    val storageManager = KoinJavaComponent.get<IStorageManager>(IStorageManager::class.java)
    // Every stored key that starts with either prefix is removed.
    storageManager.clearKeyPrefix("post_details_")
    storageManager.clearKeyPrefix("post_date_")
  }

  fun convertAnonymousUserToGuest(consumerApi: ConsumerApi, guestRepository: IGuestRepository) {
    // Without a local guest, the function returns before making any network call.
    val localGuest = guestRepository.getLocalGuest() ?: return

    val convertUser = consumerApi.convertUser(localGuest.id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

    // The result is ignored; a failure is only logged.
    convertUser.subscribeSafe({}, { t -> Timber.e(t) })
  }

  fun updateUserDataSharingPrefs(
    storageManager: IStorageManager,
    quanolioApi: IQuanolioApi,
    allowThirdPartyData: Boolean
  ) {
    // The stored key acts only as a pending marker. Its value is never read, and the caller's
    // allowThirdPartyData is what gets sent.
    if (!storageManager.contains("OPT_IN_PREF")) return

    val query = mapOf("allow_third_party_data" to allowThirdPartyData)

    // The flag is cleared only on success, so after a failed request a later call sends the
    // preference again.
    quanolioApi.updateGuestProperties(query)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess { storageManager.clearKey("OPT_IN_PREF") }
      .subscribeSafe()
  }

  fun updateNewsletterPrefs(
    storageManager: IStorageManager,
    eventLogger: IEventsLogger
  ) {
    if (!storageManager.contains("NEWSLETTER_CONSENT")) return

    // A missing value defaults to false. Only a true value logs the event, and the key is cleared
    // either way, so the event is logged at most once per stored consent.
    if (storageManager.getBoolean("NEWSLETTER_CONSENT", false)) {
      eventLogger.logSimpleEvent(AnalyticsEvent.TypeEnum.SUBSCRIBED_TO_NEWSLETTER)
    }
    storageManager.clearKey("NEWSLETTER_CONSENT")
  }

  fun updateSubscriptionsOfLoggedInUser(
    iQuanolioApiAfterLogin: IQuanolioApi,
    id: Int?,
    subscriptionsManager: IShopSubscriptionsManager
  ) {
    // A null id means there is no user to attach subscriptions to, so nothing is sent.
    if (id == null) return

    val subs = subscriptionsManager.getSubscribedShops()
    // Sends the ids of all locally subscribed shops, each wrapped in an IdWrapper. The returned
    // shop list is not used.
    iQuanolioApiAfterLogin.guestsIdRelationshipsSubscriptionsPut(id, subs.map { IdWrapper(it.id) })
      .enqueue(object : Callback<List<Shop>> {
        // A failure is logged only. Local subscriptions stay unchanged and the request is not
        // retried.
        override fun onFailure(call: Call<List<Shop>>, t: Throwable) {
          Timber.e(t)
        }

        override fun onResponse(call: Call<List<Shop>>, response: Response<List<Shop>>) {
          Timber.d("Success")
        }
      })
  }
}
