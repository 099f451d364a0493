/*
 * Calendar helpers that use the default time zone, for converting, adding days and comparing
 * calendar days.
 */
package it.quanolio.shopping.util

import java.util.Calendar
import java.util.Date

fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

/**
 * A negative n goes back in time, and month and year boundaries are crossed as Calendar.add does.
 */
fun Date.nextDays(n: Int): Date = toCalendar().apply { add(Calendar.DAY_OF_YEAR, n) }.time

fun Date.isSameDay(other: Date): Boolean {
    val day = toCalendar()
    val otherDay = other.toCalendar()
    // Compares year and day of year, so 23:59 and 00:01 of the next day differ.
    return day[Calendar.YEAR] == otherDay[Calendar.YEAR] && day[Calendar.DAY_OF_YEAR] == otherDay[Calendar.DAY_OF_YEAR]
}
