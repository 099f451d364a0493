package it.quanolio.shopping.ui.search

import it.quanolio.shopping.api.search.model.SearchResult

internal class SearchPresenterAttachViewClosure1x7(
    private val view: SearchContract.View,
    private val presenter: SearchPresenter
) : (List<SearchResult>) -> Unit {

    // The first group is shown as the primary result when it matches the view's primary type,
    // otherwise every group is flattened into the related results.
    override fun invoke(searchResults: List<SearchResult>) {
        // Every group, including the first, adds its sections in list order when the first group
        // is not of the primary type.
        when {
            searchResults.isNotEmpty() -> when {
                searchResults[0].group.name == view.primarySearchType -> if (searchResults[0].items.isNotEmpty()) {
                    // This flag is read by the empty-list branch below.
                    presenter.hasPrimaryResult = true
                    view.displayPrimaryResponse(presenter.interactor.makeSection(searchResults[0]))
                    view.hideInfoTexts()
                }
                else -> {
                    view.showLoading(false)
                    view.displayRelatedResponse(searchResults.flatMap {
                        presenter.interactor.makeSection(it)
                    })
                }
            }
            else -> {
                view.showLoading(false)
                // No-results text is skipped once a primary result has been shown, so a later
                // empty response does not contradict it.
                if (!presenter.hasPrimaryResult) view.showNoResultsInfo(presenter.latestQuery)
            }
        }
    }
}
