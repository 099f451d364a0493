/*
 * A custom frame layout that shows a tier's progress. Each constructor inflates the same
 * tier_progress_view layout into itself. setProgress writes one current/total pair to both the
 * circular indicator and the text label. setTierIcon sets the icon independently.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.progress.CircularProgressView

class TierProgressView : FrameLayout {

    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // later findViewById lookups rely on.
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.tier_progress_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.tier_progress_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.tier_progress_view, this)
    }

    private fun setLabelProgress(current: Int, total: Int) {
        // For current 40 and total 100, the label reads 40/100*, with the asterisk kept as
        // written.
        findViewById<TextView>(R.id.progressLabel).text = "$current/$total*"
    }

    /**
     * This is the public entry point, and calling both setters keeps the circle and the label
     * showing the same numbers.
     */
    fun setProgress(current: Int, total: Int) {
        setCircleProgress(current, total)
        setLabelProgress(current, total)
    }

    private fun setCircleProgress(current: Int, total: Int) {
        findViewById<CircularProgressView>(R.id.progressCircle).setProgress(current, total)
    }

    fun setTierIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.tierIcon).setImageDrawable(drawable)
    }

}
