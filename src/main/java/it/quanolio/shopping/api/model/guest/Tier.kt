/*
 * Holds a tier's name and icon and its progress toward a goal.
 */
package it.quanolio.shopping.api.model.guest

data class Tier(
    val name: String,
    val icon: String,
    val progress: Int,
    val goal: Int,
)
