/*
 * Makes every tab of a TabLayout ignore touches by consuming them, and returns the tab strip.
 */
package it.quanolio.shopping.util.widgets

import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

fun TabLayout.disableTabClick() = (this.getChildAt(0) as LinearLayout).also {
    val tabsCount = it.childCount
    for (i in 0 until tabsCount) {
        it.getChildAt(i).setOnTouchListener { _, _ -> true }
    }
}
