/*
 * Shared entry point for pluralized words. locale is one mutable value read by all four helpers,
 * and when it is null getPluralForm falls back to the default language.
 */
package it.quanolio.shopping.util.pluralization

import java.util.Locale

sealed class Plural {
    companion object {
        var locale: Locale? = null

        fun points(pluralType: PluralType): String {
            return PluralWord.Points.getPluralForm(pluralType, locale = locale)
        }

        fun days(pluralType: PluralType): String {
            return PluralWord.Days.getPluralForm(pluralType, locale = locale)
        }

        fun hours(pluralType: PluralType): String {
            return PluralWord.Hours.getPluralForm(pluralType, locale = locale)
        }

        fun minutes(pluralType: PluralType): String {
            return PluralWord.Minutes.getPluralForm(pluralType, locale = locale)
        }
    }
}
