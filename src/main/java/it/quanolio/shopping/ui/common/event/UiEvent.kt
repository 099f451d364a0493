package it.quanolio.shopping.ui.common.event

/**
 * Marker interface for all the objects that represent some event
 * logically belonging to the UI logic.
 *
 */
interface UiEvent
