/*
 * Result categories matched by exact constant name, each with a display string; ordinals double as
 * item view types, so reordering changes them.
 */
package it.quanolio.shopping.api.search.model

import androidx.annotation.StringRes
import it.quanolio.shopping.R

enum class SearchResultType(@StringRes val stringRes: Int) {
    posts(R.string.campaigns),
    shops(R.string.shops_title),
    prizes(R.string.prizes),
    activities(R.string.activities),
    films(R.string.cinema),
    unknown(R.string.action_unknown),
}
