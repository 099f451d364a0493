package it.quanolio.shopping.util

import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Day and week boundaries, counted from the current time of [timeProvider]. */
class TimeHelper(private val timeProvider: ITimeProvider) : ITimeHelper {

    override fun atStartOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    override fun atEndOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }

    override val todayStart: Calendar
        get() = atStartOfDay(timeProvider.getCurrentTime().time)

    override fun startOfCurrentWeek(): Calendar = todayStart.apply {
        val daysSinceWeekStart = (get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
        add(Calendar.DAY_OF_YEAR, -daysSinceWeekStart)
    }

    override fun startOfNextWeek(): Calendar = startOfCurrentWeek().apply {
        add(Calendar.WEEK_OF_YEAR, 1)
    }

    override fun endOfWeek(): Calendar = startOfNextWeek().apply {
        add(Calendar.MILLISECOND, -1)
    }

    override fun getNextDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        add(Calendar.DAY_OF_YEAR, 1)
    }

    companion object {

        /** Whole hours from [to] until [from]; negative when [from] has passed. */
        fun getMillisecondsDifferenceInHours(from: Long, to: Long): Int =
            TimeUnit.MILLISECONDS.toHours(from - to).toInt()

        /** The time of a message sent today, otherwise its date and time, in the user's formats. */
        fun parseMsgDate(millis: Long, context: Context): String {
            val date = Date(millis)
            val time = DateFormat.getTimeFormat(context).format(date)
            return if (date.isSameDay(Date())) {
                time
            } else {
                "${DateFormat.getDateFormat(context).format(date)} $time"
            }
        }
    }
}
