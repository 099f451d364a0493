/*
 * Supplies the plural texts for four words, points, days, hours and minutes, each as a singleton
 * whose six forms map to string resources through L10n. Because every form is a getter, L10n is
 * called again on each read rather than once when the object is created, and Plural passes these
 * objects to getPluralForm.
 */
package it.quanolio.shopping.util.pluralization

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n

sealed class PluralWord: PluralString {
    /**
     * All six forms need a resource, since the language rules in getPluralForm can return any one
     * of them.
     */
    object Points : PluralWord() {
        override val zero: String get() = L10n(R.string.points_zero)
        override val one: String get() = L10n(R.string.points_one)
        override val two: String get() = L10n(R.string.points_two)
        override val few: String get() = L10n(R.string.points_few)
        override val many: String get() = L10n(R.string.points_many)
        override val other: String get() = L10n(R.string.points_other)
    }

    object Days : PluralWord() {
        override val zero: String get() = L10n(R.string.days_zero)
        override val one: String get() = L10n(R.string.days_one)
        override val two: String get() = L10n(R.string.days_two)
        override val few: String get() = L10n(R.string.days_few)
        override val many: String get() = L10n(R.string.days_many)
        override val other: String get() = L10n(R.string.days_other)
    }

    object Hours : PluralWord() {
        override val zero: String get() = L10n(R.string.hours_zero)
        override val one: String get() = L10n(R.string.hours_one)
        override val two: String get() = L10n(R.string.hours_two)
        override val few: String get() = L10n(R.string.hours_few)
        override val many: String get() = L10n(R.string.hours_many)
        override val other: String get() = L10n(R.string.hours_other)
    }

    object Minutes : PluralWord() {
        override val zero: String get() = L10n(R.string.minutes_zero)
        override val one: String get() = L10n(R.string.minutes_one)
        override val two: String get() = L10n(R.string.minutes_two)
        override val few: String get() = L10n(R.string.minutes_few)
        override val many: String get() = L10n(R.string.minutes_many)
        override val other: String get() = L10n(R.string.minutes_other)
    }
}
