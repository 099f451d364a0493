/*
 * Describes a reward category chip as a sealed pair, either the all-categories entry or a custom
 * one, each carrying a display name and a selection flag.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

sealed class RewardCategoryModel {
    abstract val name: String
    abstract val isSelected: Boolean

    data class AllCategory(
            override val name: String,
            override val isSelected: Boolean
    ) : RewardCategoryModel()

    data class CustomCategory(
            override val name: String,
            override val isSelected: Boolean
    ) : RewardCategoryModel()
}
