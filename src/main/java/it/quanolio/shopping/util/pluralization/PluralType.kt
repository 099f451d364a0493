package it.quanolio.shopping.util.pluralization

import kotlin.math.abs

sealed class PluralType {
    class Counted(
        rawAmount: Int,
    ) : PluralType() {
        /**
         * Stored as given but always read as its absolute value, so -3 selects the same form as 3.
         */
        val amount: Int = rawAmount
            get() = abs(field)
    }

    // This class should be used when the plural form is necessary semantically, but doesn't make sense to pass any number
    class NonCounted : PluralType() {
        /**
         * Each instance is equal only to itself.
         */
        override fun equals(other: Any?): Boolean {
            return this === other
        }

        override fun hashCode(): Int {
            return System.identityHashCode(this)
        }
    }
}
