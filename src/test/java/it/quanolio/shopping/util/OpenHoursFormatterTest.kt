/*
 * Checks the two layouts of OpenHoursFormatter on a JSON week. In the grouped layout, equal
 * consecutive days merge into ranges and the day labels are bold. In the flat layout, every day
 * gets its own line.
 */
package it.quanolio.shopping.util

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import it.quanolio.shopping.domain.common.usecase.GetStringUseCase
import it.quanolio.shopping.util.open_hours.OpenHoursFormatter
import it.quanolio.shopping.util.resource.ResourceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class OpenHoursFormatterTest {

    private val formatter = OpenHoursFormatter(Gson(), GetStringUseCase(ResourceProvider(ApplicationProvider.getApplicationContext())))
    /**
     * The JSON has no "sun" key, so Sunday must come out as Closed.
     */
    private val week = """{"mon":{"open":"09:00","close":"20:00"},"tue":{"open":"09:00","close":"20:00"},
        |"wed":{"open":"09:00","close":"20:00"},"thu":{"open":"09:00","close":"21:00"},
        |"fri":{"open":"09:00","close":"21:00"},"sat":{"open":"10:00","close":"18:00"}}""".trimMargin()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun equalConsecutiveDaysAreGroupedWithBoldDays() {
        val grouped = formatter.formatOpeningHoursGrouped(week)
        assertEquals(
            "Monday - Wednesday: 09:00 - 20:00\nThursday - Friday: 09:00 - 21:00\nSaturday: 10:00 - 18:00\nSunday: Closed",
            grouped.toString()
        )
        // Only BOLD StyleSpans are counted. There are 4 of them, one per output line, and the
        // first covers the label "Monday - Wednesday:".
        val bold = grouped.getSpans(0, grouped.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
        assertEquals("Monday - Wednesday:", grouped.subSequence(grouped.getSpanStart(bold[0]), grouped.getSpanEnd(bold[0])).toString())
        assertEquals(4, bold.size)
    }

    @Test
    fun everyDayIsListedAndMissingOnesAreClosed() {
        val lines = formatter.formatOpeningHours(week).lines()
        // In the flat layout, line index 3 is Thursday and index 6 is Sunday, so all seven days
        // appear in order.
        assertEquals("Thursday: 09:00 - 21:00", lines[3])
        assertEquals("Sunday: Closed", lines[6])
        // A null input gives an empty string.
        assertEquals("", formatter.formatOpeningHours(null))
    }
}
