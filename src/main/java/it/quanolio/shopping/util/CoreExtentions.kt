package it.quanolio.shopping.util

/**
 * Extension that can be used on a `when` expression so that the compiler validates
 * that all cases are exhausted.
 *
 * Usage:
 * when (expression) {
 *      expression.Enum1 -> {}
 *      expression.Enum2 -> {}
 *      expression.Enum3 -> {}
 * }.exhaustive
 */

/**
 * Returns itself.
 */
val <T> T.exhaustive: T
    get() = this
