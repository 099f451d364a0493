/*
 * Shows a horizontally scrolling row of action trigger cards, one per state in the given list,
 * each 148 dp tall. Each card's button and info clicks go to the caller's callbacks with that
 * card's list position, so the caller maps the index back to its own data.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

@Composable
internal fun ActionsRow(
    actionTriggerStates: List<ActionTriggerItemState>,
    buttonClickActionForIndex: (Int) -> Unit,
    infoClickActionForIndex: (Int) -> Unit,
) {
    // spacedBy puts this gap only between adjacent cards; the content padding handles the edges.
    val gap = 10.dp
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(gap),
    ) {
        // No key is given, so items are identified by position, and each click lambda captures the
        // index of the item it was created for.
        itemsIndexed(
            items = actionTriggerStates,
        ) { index, state ->
            ActionTriggerCard(
                height = 148.dp,
                state = state,
                buttonClickAction = { buttonClickActionForIndex(index) },
                infoClickAction = { infoClickActionForIndex(index) },
            )
        }
    }
}
