/*
 * A Throwable with no message, matched by its type in the deeplink error handler to mean signing
 * in is needed.
 */
package it.quanolio.shopping.deeplink.view

class SignInRequired : Throwable()
