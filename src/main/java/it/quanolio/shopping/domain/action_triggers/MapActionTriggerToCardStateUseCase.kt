/*
 * Builds the display state of an action trigger card from its title, reward, point value,
 * progress, information and completion flag, taking localized words from the injected string use
 * case.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord

class MapActionTriggerToCardStateUseCase(
    private val getString: IGetStringUseCase
) : IMapActionTriggerToCardStateUseCase {

    /**
     * The progress text is shown only when both progress and goal are set, for example progress 3
     * and goal 10 give "3/10"; otherwise it is empty. The info button shows only for non-blank
     * information.
     */
    override fun invoke(trigger: ActionTrigger): ActionTriggerItemState =
        ActionTriggerItemState(
            titleText = trigger.title,
            pointsText = trigger.reward?.let {
                // The points text is chosen in order: any reward gives the reward label; otherwise
                // a value of 5 gives "5 " plus the plural word counted for 5; with neither, it is
                // "X " plus the plural word counted for 0.
                getString(R.string.reward)
            } ?: trigger.value?.toInt()?.let {
                "$it ${getString(PluralWord.Points, PluralType.Counted(it))}"
            } ?: "X ${getString(PluralWord.Points, PluralType.Counted(0))}",
            progressText = if (trigger.progress != null && trigger.goal != null) {
                "${trigger.progress}/${trigger.goal}"
            } else {
                ""
            },
            showInfoButton = !trigger.information.isNullOrBlank(),
            isCompleted = trigger.completed
        )

}
