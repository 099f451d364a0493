package it.quanolio.shopping.util

import java.util.Calendar

/**
 * Provides the current time.
 */
interface ITimeProvider {
    /**
     * Kept behind an interface so the current time can be substituted, for example in tests.
     */
    fun getCurrentTime(): Calendar
}
