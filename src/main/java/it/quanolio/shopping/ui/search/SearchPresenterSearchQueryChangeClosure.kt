/*
 * Shows the clear-text button for any non-empty query, even whitespace only, and hides it
 * otherwise.
 */
package it.quanolio.shopping.ui.search

internal class SearchPresenterSearchQueryChangeClosure(private val view: SearchContract.View) : (String) -> Unit {

    override fun invoke(query: String) {
        when {
            query.isNotEmpty() -> view.showClearTextButton()
            else -> view.hideClearTextButton()
        }
    }
}
