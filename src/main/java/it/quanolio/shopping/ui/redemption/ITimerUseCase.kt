/*
 * Declares a timer use case that turns an optional duration in seconds into a flow of
 * RedemptionTimerState.
 */
package it.quanolio.shopping.ui.redemption

import kotlinx.coroutines.flow.Flow

interface ITimerUseCase {

    operator fun invoke(durationSeconds: Int?): Flow<RedemptionTimerState>
}
