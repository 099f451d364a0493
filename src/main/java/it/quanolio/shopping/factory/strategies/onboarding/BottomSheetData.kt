package it.quanolio.shopping.factory.strategies.onboarding

/**
 * Configuration data of a quick guide shown as a persistent bottom sheet.
 */
sealed interface BottomSheetData
