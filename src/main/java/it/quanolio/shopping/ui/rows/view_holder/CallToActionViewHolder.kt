/*
 * Fills the call-to-action row on each bind. A tap on the container runs the model's lambda. The
 * text shows the title in the action color, a line break, then the plain description.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

class CallToActionViewHolder : KotlinEpoxyHolder() {
    private val container by bind<FrameLayout>(R.id.container)
    private val callToActionText by bind<TextView>(R.id.call_to_action_text)
    private val followMoreShopsTitle by lazy { container.resources.getString(R.string.follow_more_shops_title) }
    private val followMoreShopsDescription by lazy { container.resources.getString(R.string.follow_more_shops_description) }

    private fun createSpannable(s: String): SpannableString {
        val string = SpannableString(s)
        // EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended at its end, so only
        // the title gets tinted.
        string.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context, R.color.action)), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    fun bind(clickAction: () -> Unit) {
        container.setOnClickListener { clickAction.invoke() }
        // Assigning text first replaces earlier content, so rebinding a recycled holder does not
        // stack duplicate lines.
        callToActionText.text = createSpannable(followMoreShopsTitle)
        callToActionText.append("\n")
        callToActionText.append(followMoreShopsDescription)
    }
}
