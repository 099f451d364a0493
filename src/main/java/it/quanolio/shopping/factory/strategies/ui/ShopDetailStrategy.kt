package it.quanolio.shopping.factory.strategies.ui

/**
 * Presentation style of the shop detail screen.
 */
enum class ShopDetailStrategy { FORMATTED, DIALOG }
