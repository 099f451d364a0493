package it.quanolio.shopping.ui.search.adapter.common

/**
 * Listens to both clicks the result list offers: on an item and on its action-button
 */
interface SearchListClickListener : SearchItemClickListener, SearchItemActionClickListener
