/*
 * Adds helpers to check a guest's actions and to build a bare guest from an id.
 */
package it.quanolio.shopping.api.model.guest

/**
 * Returns false when the guest or its actions list is null; returns true only if some action has
 * type 2.
 */
fun Guest?.hasReceivedSignUpPoints() = this?.actions?.any { it.actionType == 2 }
    ?: false

/**
 * All fields but id are blank or zero, and third-party data is allowed by default.
 */
fun makeGuestForMigration(id: Int) = Guest(
    id = id,
    email = null,
    firstName = null,
    shouldConsent = false,
    allowThirdPartyData = true,
    balance = 0,
    tier = null,
    actions = null,
    redemptions = null,
    vouchers = null,
    shadowProfile = false,
    externalId = null
)
