/*
 * Keeps the current guest in memory and in the cache manager, and wraps the guest API calls. A
 * BehaviorSubject holds the latest guest, and reads fall back to the cache under one fixed key
 * while the subject is empty. Every write goes through setLocalGuest, which first emits to
 * observers and then caches. Creating a guest returns the server result without storing it.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
class GuestRepository(
    private val api: IQuanolioApi,
    private val cacheManager: ICacheManager
) : IGuestRepository {

    /**
     * Latest known guest; it starts empty, so getLocalGuest and observeGuest fall back to the
     * cache until something is emitted.
     */
    private val currentGuest = BehaviorSubject.create<Guest>()

    private fun addNewActionAndUpdateLocalGuest(newAction: Action) {
        // Does nothing when there is no local guest. Otherwise it appends the action and adds its
        // value to balance and tier progress, e.g. balance 100, progress 40 and a value of 10 give
        // 110 and 50; a null tier stays null.
        getLocalGuest()?.let { localGuest ->
            val updatedGuest = localGuest.copy(
                actions = (localGuest.actions ?: emptyList()) + newAction,
                balance = localGuest.balance + newAction.value,
                tier = localGuest.tier?.copy(progress = localGuest.tier.progress + newAction.value)
            )

            setLocalGuest(updatedGuest)
        }
    }

    override fun getLocalGuest(): Guest? {
        return if (currentGuest.value != null) currentGuest.value
        else {
            // A cache hit is returned without being pushed into the subject; the 9999-day lifetime
            // and the Expired branch mean any stored guest is accepted.
            val cacheData = cacheManager.getCachedData<Guest>(
                keyTag = KeyTag.NO_TAG,
                key = GUEST_CACHE_KEY,
                type = object : TypeToken<Guest>() {}.type,
                expirationTime = ExpirationTime(9999, TimeUnit.DAYS)
            )

            when (cacheData) {
                is CacheData.Fresh -> cacheData.data
                is CacheData.Expired -> cacheData.data
                is CacheData.NoData -> null
            }
        }
    }

    override fun observeGuest(): Observable<Guest> {
        return currentGuest
            .doOnSubscribe {
                // Fills the empty subject from the cache before the subscriber is attached, so the
                // BehaviorSubject replays the cached guest as its first item.
                val localGuest = getLocalGuest()
                if (!currentGuest.hasValue() && localGuest != null) {
                    emitGuestUpdate(localGuest)
                }
            }
    }

    override fun createGuest(credentials: SignUpCredentials): Single<Guest> {
        return api.createGuest(credentials)
    }

    override fun createAnonymousGuest(): Single<Guest> {
        return api.createAnonymousGuest()
    }

    override fun refreshGuest(): Single<Guest> {
        return api.getCurrentGuest()
            .doOnSuccess { guest ->
                setLocalGuest(guest)
            }
    }

    override fun setLocalGuest(guest: Guest) {
        emitGuestUpdate(guest)
        cacheManager.cacheData(
            KeyTag.NO_TAG,
            GUEST_CACHE_KEY,
            guest
        )
    }

    override fun updateGuest(updatedProperties: Map<String, Any>): Single<Guest> {
        // Subscribes on the io scheduler, so the API call and the local update in doOnSuccess run
        // off the calling thread.
        return api.updateGuestProperties(updatedProperties)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { newGuest ->
                setLocalGuest(newGuest)
            }
    }

    private fun emitGuestUpdate(guest: Guest) {
        currentGuest.onNext(guest)
    }

    override fun addActionToLocalGuest(newAction: Action) {
        addNewActionAndUpdateLocalGuest(newAction)
    }

    companion object {
        private const val GUEST_CACHE_KEY = "guest_cache_key"
    }
}
