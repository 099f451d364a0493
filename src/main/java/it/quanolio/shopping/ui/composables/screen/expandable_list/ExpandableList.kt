/*
 * Renders the view model's observed list of card configurations as a lazy vertical list, choosing
 * one of four card composables by each entry's runtime type. Every card reports clicks to the view
 * model by its position in the list, and the map card also forwards an address. When the list
 * first appears, a one-shot effect waits briefly and then scrolls to the first card marked opened.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.navigationBarsPadding

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardSimpleText

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun ExpandableList(
    viewModel: ExpandableListViewModel
) {
    // Null until the LiveData emits; while it is null the let block below draws nothing and starts
    // no scroll effect.
    val listState: List<CardConfig>? by viewModel.listState.observeAsState()
    // The LazyColumn and the scroll effect share this state, so the animated scroll moves the
    // visible list.
    val state = rememberLazyListState()

    val coroutineScope = rememberCoroutineScope()

    listState?.let { list ->
        LazyColumn(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
        ) {
            // The index passed to onItemClick is the entry's position in the current list.
            items(list.size) { positionCard ->
                val uiConfig = list[positionCard]
                // A CardConfig of any other type shows nothing in its slot.
                when (uiConfig) {

                    is CardConfigSimpleText -> {
                        ExpandableCardSimpleText(
                            uiConfig,
                            onClick = { viewModel.onItemClick(positionCard) }
                        )
                    }
                    is CardConfigMap -> {
                        ExpandableCardMap(
                            uiConfig,
                            clickAction = { viewModel.onItemClick(positionCard) },
                            mapClickAction = { address -> viewModel.onMapClicked(address) }
                        )
                    }
                    is CardConfigOpeningHours -> {
                        ExpandableCardOpeningHours(
                            uiConfig,
                            clickAction = { viewModel.onItemClick(positionCard) }
                        )
                    }
                    is CardConfigReward -> {
                        ExpandableCardReward(
                            uiConfig,
                            clickAction = { viewModel.onItemClick(positionCard) }
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Scrolls to the first opened card after a short delay
        LaunchedEffect(true) {
            // Because the key is constant, this runs once when the block enters composition and
            // does not rerun for a later list.
            delay(300)

            coroutineScope.launch {
                // With the second and fourth entries opened, this gives 1 and the list scrolls to
                // item 1; with none opened it gives -1 and nothing scrolls.
                val openedPos = list.indexOfFirst { it.isOpened }
                if (openedPos >= 0) {
                    state.animateScrollToItem(openedPos)
                }
            }
        }
    }
}
