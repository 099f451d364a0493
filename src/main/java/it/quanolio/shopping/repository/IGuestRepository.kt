/*
 * Contract for creating guests, refreshing and updating the current one, and keeping a local copy
 * that can be read directly, replaced, observed as a stream or extended with a new action.
 */
package it.quanolio.shopping.repository

import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.api.model.guest.Guest

interface IGuestRepository {

    fun createGuest(credentials: SignUpCredentials): Single<Guest>

    fun createAnonymousGuest(): Single<Guest>

    fun refreshGuest(): Single<Guest>

    fun getLocalGuest(): Guest?

    fun setLocalGuest(guest: Guest)

    fun observeGuest(): Observable<Guest>

    fun updateGuest(updatedProperties: Map<String, Any>): Single<Guest>

    fun addActionToLocalGuest(newAction: Action)
}
