/*
 * Chooses the expandable card for an action trigger. A trigger with missing or blank information
 * gets no card. A trigger with a reward gets a reward card, and any other trigger gets a plain
 * text card. Both kinds take the trigger's icon and title, use its information as the description,
 * and take the expanded flag as passed.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

class MapActionTriggerToExpandableCardUseCase(
    private val mapRewardToItemCardUseCase: IMapRewardToItemCardUseCase
): IMapActionTriggerToExpandableCardUseCase {

    override fun invoke(actionTrigger: ActionTrigger, isExpanded: Boolean): CardConfig? =
        if (!actionTrigger.information.isNullOrBlank()) {
            if (actionTrigger.reward != null) {
                // If the reward mapper returns null, the result is null, so a trigger with a
                // reward never falls back to the plain text card.
                mapRewardToItemCardUseCase(actionTrigger.reward)?.let { cardConfig ->
                    CardConfigReward(
                        iconRes = actionTrigger.icon.iconRes,
                        titleText = actionTrigger.title,
                        descriptionText = actionTrigger.information,
                        isOpened = isExpanded,
                        rowRewardCardConfig = cardConfig
                    )
                }
            } else {
                CardConfigSimpleText(
                    iconRes = actionTrigger.icon.iconRes,
                    titleText = actionTrigger.title,
                    descriptionText = actionTrigger.information,
                    isOpened = isExpanded
                )
            }
        } else {
            null
        }

}
