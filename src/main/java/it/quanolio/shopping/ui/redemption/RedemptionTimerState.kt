/*
 * Holds one timer tick and renders its seconds as signed elapsed time.
 */
package it.quanolio.shopping.ui.redemption

import android.text.format.DateUtils
import kotlin.math.abs

data class RedemptionTimerState(
    val isActive: Boolean,
    val timerSecondsCount: Int
) {
    val formattedTime: String
        get() = DateUtils.formatElapsedTime(abs(timerSecondsCount).toLong()).let {
            // The sign is added back by hand, so -65 seconds shows as "-01:05".
            if (timerSecondsCount < 0)
                "-$it"
            else it
        }

}
