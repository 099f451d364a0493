package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.StringRes

/**
 * Configuration data object for show bottom sheet with *confirm* button only.
 */
data class ConfirmableBottomSheetData(
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int
) : BottomSheetData
