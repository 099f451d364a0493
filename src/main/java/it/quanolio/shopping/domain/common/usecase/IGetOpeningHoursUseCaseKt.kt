/*
 * Declares a file-private constant holding the opening-hours key string.
 */
@file:JvmName("IGetOpeningHoursUseCaseKt")

package it.quanolio.shopping.domain.common.usecase

private const val OPENING_HOURS_KEY = "opening_hours"
