/*
 * Bottom bar for the details screen that inflates its own layout and exposes its two arrows and
 * middle text button for the host to wire up.
 */
package it.quanolio.shopping.ui.base.detailsnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import it.quanolio.shopping.R

class DetailsBottomNavigationView : ConstraintLayout {

    var leftArrow: ImageView? = null

    var rightArrow: ImageView? = null

    var middleTextButton: TextView? = null

    /**
     * Runs after the superclass constructor for all three constructors; attachToRoot true places
     * the inflated children inside this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.details_bottom_navigation, this, true)
        leftArrow = findViewById<ImageView>(R.id.details_left_arrow)
        rightArrow = findViewById<ImageView>(R.id.details_right_arrow)
        middleTextButton = findViewById<TextView>(R.id.details_middle_button)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
