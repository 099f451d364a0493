package it.quanolio.shopping.ui.common.state

/**
 * Marker interface for all the objects that are part of ui logic.
 *
 */
interface UiState
