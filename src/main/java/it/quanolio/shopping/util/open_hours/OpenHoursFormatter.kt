/*
 * Turns a JSON opening-hours string into display text by parsing it with Gson into OpeningHours
 * and formatting each day as open - close, or as the closed string when a day is null. One method
 * lists all seven days, one lists grouped day ranges with the labels in bold, and one gives only
 * today's hours followed by the today string. All localized words come from the injected getString
 * use case.
 */
package it.quanolio.shopping.util.open_hours

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.gson.Gson
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.strategies.ui.shopopeninghours.Day
import it.quanolio.shopping.factory.strategies.ui.shopopeninghours.OpeningHours
import timber.log.Timber

class OpenHoursFormatter(
    private val gson: Gson,
    private val getString: IGetStringUseCase
) : IOpenHoursFormatter {

    /**
     * Appends open - close for one day to the shared builder, or the closed string when the day is
     * absent; formatOpeningHours calls it once per weekday.
     */
    private fun appendHoursForWeekday(day: Day?, builder: StringBuilder) {
        if (day != null) {
            builder.append(day.open)
            builder.append(" - ")
            builder.append(day.close)
        } else {
            builder.append(getString(R.string.closed))
        }
    }

    /**
     * Same text as appendHoursForWeekday, but returned as a string for use in the grouped lines.
     */
    private fun hours(day: Day?): String {
        day ?: return getString(R.string.closed)
        return "${day.open} - ${day.close}"
    }

    override fun formatOpeningHours(hoursJson: String?): String {
        // A null input returns an empty string before Gson is called.
        hoursJson ?: return ""

        val openingHours: OpeningHours = gson.fromJson(hoursJson, OpeningHours::class.java)
        // Lines run from Monday to Sunday in a fixed order, and every line, Sunday included, ends
        // with a newline.
        val builder = StringBuilder()
        builder.append(getString(R.string.monday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.mon, builder)
        builder.append("\n")
        builder.append(getString(R.string.tuesday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.tue, builder)
        builder.append("\n")
        builder.append(getString(R.string.wednesday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.wed, builder)
        builder.append("\n")
        builder.append(getString(R.string.thursday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.thu, builder)
        builder.append("\n")
        builder.append(getString(R.string.friday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.fri, builder)
        builder.append("\n")
        builder.append(getString(R.string.saturday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.sat, builder)
        builder.append("\n")
        builder.append(getString(R.string.sunday))
        builder.append(": ")
        appendHoursForWeekday(openingHours.sun, builder)
        builder.append("\n")
        Timber.d(builder.toString())
        return builder.toString()
    }

    override fun formatOpeningHoursGrouped(hoursJson: String): Spannable {
        val openingHours: OpeningHours? = gson.fromJson(hoursJson, OpeningHours::class.java)

        // Each group pairs a list of days with their shared hours; one day is labelled by itself
        // and several by first - last, so a group from Monday to Friday gives a line of the form
        // Monday - Friday: hours.
        val str = openingHours?.groupedDays?.joinToString("\n") { pair ->
            var day = getString(pair.first.first())

            if (pair.first.size > 1) {
                day = "${getString(pair.first.first())} - ${getString(pair.first.last())}"
            }
            "$day: ${hours(pair.second)}"
        } ?: ""

        // create a SpannableStringBuilder to build the final string
        val boldSpans = str.split("\n")
        val builder = SpannableStringBuilder()

        // iterate over the list of strings containing the bold segments
        for (boldSegment in boldSpans) {
            // Offsets are taken before the line is appended, so the bold range runs from the
            // line's start through its first colon; for the line Mon: closed at start 0, end is 0
            // + 3 + 1 = 4, which covers Mon:.
            val start = builder.length

            // calculate the end position of the bold segment by shifting it for the days
            val end = start + boldSegment.indexOf(":") + 1

            // append the line to the SpannableStringBuilder, followed by a newline character
            builder.append(boldSegment).append("\n")

            // apply a StyleSpan with Typeface.BOLD to the bold segment in the SpannableStringBuilder
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // remove the last newline character from the SpannableStringBuilder
        if (builder.isNotEmpty()) {
            // The loop gave every line a trailing newline, the last one included, so a single
            // final character is dropped here.
            builder.delete(builder.length - 1, builder.length)
        }

        return builder
    }

    override fun formatOpeningHoursToday(hoursJson: String): String {
        val openingHours = gson.fromJson(hoursJson, OpeningHours::class.java)
        val builder = StringBuilder()

        // A null result from today() is shown as the closed string; in both cases the today string
        // is appended after a space.
        val day = openingHours.today()
        if (day != null) {
            builder.append(day.open)
            builder.append(" - ")
            builder.append(day.close)
        } else {
            builder.append(getString(R.string.closed))
        }

        return builder.append(" ${getString(R.string.today)}").toString()
    }
}
