/*
 * Wraps any throwable as its cause under this distinct, catchable type.
 */
package it.quanolio.shopping.ui.search.error

class SearchRelatedRequestError(throwable: Throwable) : Throwable(throwable)
