/*
 * Describes what the mall-info screen can show: loading, an error with a parking flag, or opening
 * hours paired with visit-us or parking, as one set or as a list.
 */
package it.quanolio.shopping.ui.home.top.mall_info.state

import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.common.state.UiState

sealed class MallInfoState : UiState {
    object LoadingOpeningHoursState : MallInfoState()

    data class ErrorState(
        val err: Throwable,
        val hasParking: Boolean
    ) : MallInfoState()

    data class OpeningHoursAndVisitUsState(
        val openingHours: OpeningHoursModel
    ) : MallInfoState()

    data class OpeningHoursAndParkingState(
        val openingHours: OpeningHoursModel
    ) : MallInfoState()

    /**
     * The list forms hold several sets of hours, and the type does not forbid an empty list.
     */
    data class MultipleOpeningHoursState(
        val openingHours: List<OpeningHoursModel>
    ) : MallInfoState()

    data class MultipleOpeningHoursAndParkingState(
        val openingHours: List<OpeningHoursModel>
    ) : MallInfoState()
}
