/*
 * One shared instance, reached through getInstance, looks at each touch of an activity. When a
 * press starts outside the focused EditText, the field loses focus and the soft keyboard is
 * hidden.
 */
package it.quanolio.shopping.util

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Closes the keyboard when the user touches outside the text field being edited. It never consumes the touch.
 */
class TouchHandler private constructor() {

    fun handleTouch(event: MotionEvent, activity: Activity): Boolean {
        val focused = activity.currentFocus
        if (event.action == MotionEvent.ACTION_DOWN && focused is EditText) {
            // The field's visible rectangle is compared with the raw coordinates of the press.
            val bounds = Rect().also { focused.getGlobalVisibleRect(it) }
            if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                focused.clearFocus()
                (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focused.windowToken, 0)
            }
        }
        // False lets the event carry on through normal dispatch.
        return false
    }

    companion object {
        private val instance = TouchHandler()

        @JvmStatic
        fun getInstance(): TouchHandler = instance
    }
}
