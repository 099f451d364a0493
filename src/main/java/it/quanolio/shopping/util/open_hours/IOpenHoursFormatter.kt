/*
 * Declares the three ways opening-hours JSON is turned into display text for a shop.
 */
package it.quanolio.shopping.util.open_hours

import android.text.Spannable

interface IOpenHoursFormatter {
    fun formatOpeningHours(hoursJson: String?): String
    fun formatOpeningHoursGrouped(hoursJson: String): Spannable
    fun formatOpeningHoursToday(hoursJson: String): String
}
