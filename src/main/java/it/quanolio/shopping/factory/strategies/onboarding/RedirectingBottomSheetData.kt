package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * Configuration data object for show bottom sheet with *confirm* button only that redirects to a tab.
 */
data class RedirectingBottomSheetData(
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int,
    @StringRes val buttonRes: Int,
    @IdRes val targetTab: Int
) : BottomSheetData
