package it.quanolio.shopping.deeplink

/**
 * A [DeeplinkDestination] that opens a screen of its own on top of the main one
 */
sealed interface NewScreenDestination : DeeplinkDestination
