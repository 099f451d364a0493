/*
 * Names the screen whose rows are loaded; requestString feeds RowsDataUrlBundle.
 */
package it.quanolio.shopping.ui.rows

enum class RowsLocation constructor(val requestString: String) {
    HOME("home"),
    REWARDS("rewards"),
    TIER("tier"),
}
