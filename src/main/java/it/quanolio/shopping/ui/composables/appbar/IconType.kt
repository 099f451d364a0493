/*
 * Distinguishes the start and end icon positions of an app bar.
 */
package it.quanolio.shopping.ui.composables.appbar

internal enum class IconType {
    START,
    END
}
