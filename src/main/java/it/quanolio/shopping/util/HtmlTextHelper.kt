package it.quanolio.shopping.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns the HTML texts of the backend into styled text. */
object HtmlTextHelper {

    /** Returns [html] styled, without the empty lines that paragraphs leave at its end. */
    @JvmStatic
    fun getPrettyString(html: String?): Spanned {
        val spanned = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        var end = spanned.length
        while (end > 0 && spanned[end - 1].isWhitespace()) end--
        return spanned.subSequence(0, end) as Spanned
    }
}
