/*
 * Implements the reservation interactor. It reads and writes the contact-sharing consent flag in
 * SharedPrefs, checks login through AuthFacade, records read conversations in the injected cache
 * and builds the reservation request for ConsumerApi. submitRequest returns the API Observable
 * with a 10-second timeout added.
 */
package it.quanolio.shopping.ui.posts.reservations

import android.content.Context

import androidx.annotation.StringRes

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Observable

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.conversation.Conversation
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.sdk.models.ReservePostRequestBody
import it.quanolio.shopping.ui.conversations.cache.ConversationCache
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.events.model.Events

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReservationsInteractor : BaseRxInteractor(),
    ReservationsContract.Interactor, KoinComponent {

    /**
     * The Koin inject delegate resolves lazily, so the API and cache are fetched on first use, not
     * at construction.
     */
    private val api by inject<ConsumerApi>()

    private val conversationsListCache by inject<ConversationCache>()

    override fun attach() {
        super.attach()
    }

    /**
     * Uses the application context, so strings resolve without an attached Activity.
     */
    override fun getString(@StringRes resId: Int): String = QuanolioApplication.appContext.getString(resId)

    /**
     * Forwards only the post to Events.rejectReservationConsent.
     */
    override fun logConsentRejection(context: Context, postDataObject: RowItem.Post) =
        Events.rejectReservationConsent(postDataObject)

    override fun markedAsReadMsg(chatId: Int) {
        // The safe call records nothing when the cache has no read-status holder; otherwise it
        // stores the chat id with the current epoch milliseconds.
        conversationsListCache.conversationReadStatus?.setViewedConversationItem(chatId, System.currentTimeMillis())
    }

    /**
     * Consent is stored as true under one key, and nothing shown here ever resets it.
     */
    override fun saveUserContantConsent() = SharedPrefs.put(SharedPrefs.Key.GUEST_APPROVED_TO_SHARE_CONTACT, true)
    /**
     * Returns false until saveUserContantConsent has run.
     */
    override fun userAgreedToShareContact(): Boolean = SharedPrefs.getBoolean(SharedPrefs.Key.GUEST_APPROVED_TO_SHARE_CONTACT, false)

    override fun submitRequest(postId: Int,
                               params: HashMap<String, String>?,
                               message: String,
                               context: Context): Observable<Conversation> {
        val body = ReservePostRequestBody().apply {
            setMessage(message)
            setPostId(postId)
            // A null map or an empty one leaves the body's parameters unset, so both cases produce
            // the same request.
            params?.let {
                if (params.isNotEmpty()) {
                    setParameters(params)
                }
            }
        }

       // If the API Observable emits nothing within 10 seconds, timeout ends it with a
       // TimeoutException error.
       val call = api.reserveItemPost(body).timeout(10, TimeUnit.SECONDS)

        return(call)
    }

    override fun userLoggedIn(): Boolean = AuthFacade.isLoggedIn()

}
