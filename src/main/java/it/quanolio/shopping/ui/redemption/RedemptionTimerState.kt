package it.quanolio.shopping.ui.redemption

import android.text.format.DateUtils

data class RedemptionTimerState(
    val isActive: Boolean,
    val timerSecondsCount: Int
) {
    val formattedTime: String
        get() = DateUtils.formatElapsedTime(timerSecondsCount.toLong()).let {
            if (timerSecondsCount < 0)
                "-$it"
            else it
        }

}
