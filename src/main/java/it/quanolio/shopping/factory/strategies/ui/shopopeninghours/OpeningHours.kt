/*
 * Stores a shop's hours per weekday, with null for a day that has no entry, and derives display
 * data from them. groupedDays walks the week from Monday and merges runs of equal hours. today
 * picks the entry for the current day.
 */
package it.quanolio.shopping.factory.strategies.ui.shopopeninghours

import it.quanolio.shopping.R
import java.util.Calendar

data class OpeningHours(
    val mon: Day? = null,
    val tue: Day? = null,
    val wed: Day? = null,
    val thu: Day? = null,
    val fri: Day? = null,
    val sat: Day? = null,
    val sun: Day? = null
) {
    /**
     * Returns each weekday's name resource paired with its opening hours
     */
    private val week: List<Pair<Int, Day?>>
        get() = listOf(
            Pair(R.string.monday, mon),
            Pair(R.string.tuesday, tue),
            Pair(R.string.wednesday, wed),
            Pair(R.string.thursday, thu),
            Pair(R.string.friday, fri),
            Pair(R.string.saturday, sat),
            Pair(R.string.sunday, sun)
        )

    /**
     * Returns consecutive weekdays with equal opening hours grouped together.
     */
    val groupedDays: List<Pair<List<Int>, Day?>>
        get() = buildList<Pair<MutableList<Int>, Day?>> {
            // Example: Monday to Friday at 9–18, Saturday at 9–13 and Sunday null give three
            // groups: the five weekdays, Saturday, and Sunday. Data-class equality also merges
            // adjacent null days. Sunday never joins Monday because the walk does not wrap around.
            week.forEach { day ->
                if (isNotEmpty() && last().second == day.second) last().first += day.first
                else this += mutableListOf(day.first) to day.second
            }
        }

    /**
     * The day comes from the default calendar's DAY_OF_WEEK constants, so the result does not
     * depend on which day the locale treats as first.
     */
    fun today(): Day? =
        when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> sun
            Calendar.MONDAY -> mon
            Calendar.TUESDAY -> tue
            Calendar.WEDNESDAY -> wed
            Calendar.THURSDAY -> thu
            Calendar.FRIDAY -> fri
            Calendar.SATURDAY -> sat
            else -> error("Unexpected value: ${Calendar.getInstance().get(Calendar.DAY_OF_WEEK)}")
        }
}
