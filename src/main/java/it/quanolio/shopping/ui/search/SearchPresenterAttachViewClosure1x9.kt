/*
 * Shows the view's progress dialog whenever a section item arrives, null or not; with no view,
 * nothing happens.
 */
package it.quanolio.shopping.ui.search

import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.domain.common.model.ProgressDialogState

internal class SearchPresenterAttachViewClosure1x9(private val view: SearchContract.View?) : (SearchSectionItem?) -> Unit {

    override fun invoke(sectionItem: SearchSectionItem?) {
        view?.updateProgressDialog(ProgressDialogState.Shown)
    }
}
