/*
 * Lists the three ways a profile field can be displayed.
 */
package it.quanolio.shopping.ui.demographics

enum class FieldDisplayMode {
    PLAIN,
    ICON,
    HEADER
}
