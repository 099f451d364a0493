package it.quanolio.shopping.ui.rows.types.games.details

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

/**
 * A [LazyListScope] content lambda that renders a horizontal scrollable list of reward items.
 *
 * Each reward is displayed as a fixed-width card using [RowRewardCardConfig] configuration.
 * The list is intended to be embedded within a parent [androidx.compose.foundation.lazy.LazyRow]
 * to present reward-related content in a row of items.
 *
 * @param rewards A list of reward configurations to render as individual cards in the row.
 */
internal class GameDetailsActivityRewardListClosure(
    private val rewards: List<RowRewardCardConfig>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // items is an extension on LazyListScope, so the receiver must be brought into scope.
        with(lazyRow) {
            // Keys must be unique: duplicate reward ids make the lazy list throw. Stable keys also
            // keep each card's state when rewards reorder.
            items(
                items = rewards,
                key = { it.id },
            ) { config ->
                ItemCardView(
                    modifier = Modifier
                        .width(140.dp),
                    config = config,
                )
            }
        }
    }
}
