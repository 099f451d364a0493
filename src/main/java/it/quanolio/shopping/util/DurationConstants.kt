package it.quanolio.shopping.util

/**
 * Delay in milliseconds used before presenting the UI.
 **/
const val PRESENT_UI_DELAY = 750L
