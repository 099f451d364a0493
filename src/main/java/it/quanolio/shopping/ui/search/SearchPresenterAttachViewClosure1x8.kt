/*
 * Clears the view's search text on every call and ignores the value it receives.
 */
package it.quanolio.shopping.ui.search

internal class SearchPresenterAttachViewClosure1x8(private val view: SearchContract.View) : (Any) -> Unit {

    override fun invoke(any: Any) {
        view.clearSearchText()
    }
}
