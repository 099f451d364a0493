package it.quanolio.shopping.util

import java.util.Calendar

/**
 * Provides the current time from the device clock.
 */
class TimeProvider : ITimeProvider {
    override fun getCurrentTime(): Calendar = Calendar.getInstance()
}
