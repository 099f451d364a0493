package it.quanolio.shopping.util

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView

private const val DISABLED_ALPHA = 0.4f

/** Shows [text] in this view, or hides the view when [text] is null or blank. */
fun TextView.setTextAndShowIfNotBlank(text: CharSequence?) {
    if (text.isNullOrBlank()) {
        this.text = ""
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/** Shows [text] in [view], or hides [view] when [text] is null or blank. */
@JvmName("setTextAndShowIfNotBlankIn")
fun setTextAndShowIfNotBlank(view: TextView, text: CharSequence?) = view.setTextAndShowIfNotBlank(text)

/** Shows [html] formatted, with working links. */
fun TextView.setHtmlText(html: String?) {
    text = HtmlTextHelper.getPrettyString(html)
    movementMethod = LinkMovementMethod.getInstance()
}

/** Shows [html] formatted in [view], with working links. */
@JvmName("setHtmlTextIn")
fun setHtmlText(view: TextView, html: String?) = view.setHtmlText(html)

/** Enables or disables this view, and dims it while disabled. */
fun View.setEnabledAlpha(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else DISABLED_ALPHA
}

/** Converts [dp] density independent pixels to pixels on the screen of [context]. */
fun dpToPx(context: Context, dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
