/*
 * Title and message for an action, with an optional reward card configuration.
 */
package it.quanolio.shopping.api.model.action

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

data class ActionResult(
    val title: String,
    val message: String,
    val reward: RowRewardCardConfig? = null,
)
