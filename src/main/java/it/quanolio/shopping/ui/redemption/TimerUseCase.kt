/*
 * Emits a timer state each second as a cold flow until the collector cancels. It counts down from
 * a given start, or up from zero.
 */
package it.quanolio.shopping.ui.redemption

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TimerUseCase : ITimerUseCase {
    override fun invoke(initialTimerValue: Int?): Flow<RedemptionTimerState> = flow {

        /**
         * A non-null initial value makes the timer count down from it,
         * null makes the timer count up from 0
         */
        val counterDirection =
            if (initialTimerValue != null) CounterDirection.Decremental else CounterDirection.Incremental

        var lastValue = initialTimerValue ?: 0

        while (true) {
            when (counterDirection) {
                // The step comes before the first emit, so a start of 10 emits 9 first.
                CounterDirection.Decremental -> lastValue--
                CounterDirection.Incremental -> lastValue++
            }

            // Active only while the count is zero or more; a countdown keeps going into negatives.
            emit(
                RedemptionTimerState(
                    isActive = lastValue >= 0,
                    timerSecondsCount = lastValue
                )
            )

            delay(1000)
        }
    }
}
