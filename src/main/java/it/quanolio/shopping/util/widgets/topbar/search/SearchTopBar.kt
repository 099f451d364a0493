/*
 * Both constructors inflate the same layout into this view, then bind its children to the public
 * properties. The lateinit properties can be read only after bindViews has run at the end of each
 * constructor. Callers use the exposed views to attach search listeners, show the progress bar and
 * react to the clear button.
 */
package it.quanolio.shopping.util.widgets.topbar.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.topbar.TopBar

/**
 * A [TopBar] whose toolbar holds the search field, a progress indicator shown while searching
 * and a button that clears the typed text.
 */
class SearchTopBar : TopBar {

    constructor(context: Context) : super(context) {
        // The layout's views are added as children of this bar.
        LinearLayout.inflate(context, R.layout.search_top_bar_layout, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LinearLayout.inflate(context, R.layout.search_top_bar_layout, this)
        bindViews()
    }

    /**
     * Set from the inflated layout in bindViews and handed to TopBar through this override.
     */
    override lateinit var backgroundHolder: ConstraintLayout
    /**
     * The setters are private, so only bindViews assigns these views.
     */
    lateinit var toolbar: Toolbar
        private set
    lateinit var searchView: SearchView
        private set
    lateinit var clearSearchButton: View
        private set
    lateinit var searchProgressIndicator: ProgressBar
        private set

    /**
     * Every id must exist in search_top_bar_layout, since these properties are non-null.
     */
    private fun bindViews() {
        backgroundHolder = findViewById(R.id.topbar_background_holder)
        toolbar = findViewById(R.id.search_toolbar)
        searchView = findViewById(R.id.search_view)
        clearSearchButton = findViewById(R.id.search_clear_button)
        searchProgressIndicator = findViewById(R.id.search_progress_indicator)
    }
}
