/*
 * Trims surrounding whitespace, so "  shoes " becomes "shoes".
 */
package it.quanolio.shopping.ui.search

internal object SearchPresenterSearchQueryChangeClosure2 : (String) -> String {

    override fun invoke(query: String): String = query.trim()
}
