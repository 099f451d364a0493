/*
 * Arrow directions for moving between details items, each with a string label.
 */
package it.quanolio.shopping.ui.base.detailsnav

enum class NavDirection(val direction: String) {
    PREV("BACKWARD"),
    NEXT("FORWARD")
}
