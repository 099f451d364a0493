/*
 * Shared view of a points change: amount, description and time.
 */
package it.quanolio.shopping.api.model.guest

import java.util.Date

interface PointsTransaction {
    val value: Int
    val description: String
    val createdAt: Date
}
