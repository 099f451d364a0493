/*
 * Groups a mall key, an organization, a guest, integer subscriptions and an optional session into
 * one immutable value; session alone may be null.
 */
package it.quanolio.shopping.api.model.mall

import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.sdk.models.Organization

data class MallSwitchResponse(
    val key: MallKey,
    val organization: Organization,
    val guest: Guest,
    val subscriptions: List<Int>,
    val session: Session?,
)
