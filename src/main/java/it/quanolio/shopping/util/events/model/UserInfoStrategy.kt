package it.quanolio.shopping.util.events.model

/** Provides the facts about the user and the device that every analytics event carries. */
interface UserInfoStrategy {
    val isLoggedIn: Boolean
    val deviceName: String
    val appVersion: String
    val osVersion: String
    val guestId: Int?
    val locationEnabled: Boolean
    val notificationsAllowed: Boolean
}
