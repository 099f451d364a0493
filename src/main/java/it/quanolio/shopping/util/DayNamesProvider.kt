/*
 * Maps a day number to its localized name, from 1 for Sunday to 7 for Saturday, which matches the
 * values of java.util.Calendar's SUNDAY to SATURDAY.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

class DayNamesProvider : IDayNamesProvider{

    override fun getDayName(day: Int): String {
        val applicationContext = QuanolioApplication.appContext
        // Any value outside 1 to 7, including 0, gives an empty string instead of an error.
        return when (day) {
            1 -> applicationContext.getString(R.string.sunday)
            2 -> applicationContext.getString(R.string.monday)
            3 -> applicationContext.getString(R.string.tuesday)
            4 -> applicationContext.getString(R.string.wednesday)
            5 -> applicationContext.getString(R.string.thursday)
            6 -> applicationContext.getString(R.string.friday)
            7 -> applicationContext.getString(R.string.saturday)
            else -> ""
        }
    }
}
