/*
 * Declares day and week boundary calculations that return Calendar values from a Date, today or
 * another Calendar.
 */
package it.quanolio.shopping.util

import java.util.Calendar
import java.util.Date

interface ITimeHelper {
    fun atStartOfDay(date: Date): Calendar
    fun atEndOfDay(date: Date): Calendar
    val todayStart: Calendar
    fun startOfCurrentWeek(): Calendar
    fun startOfNextWeek(): Calendar
    fun endOfWeek(): Calendar
    fun getNextDay(calendar: Calendar): Calendar
}
