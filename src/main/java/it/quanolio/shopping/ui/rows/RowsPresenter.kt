package it.quanolio.shopping.ui.rows

import androidx.annotation.VisibleForTesting
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun List<Row.List>.addFollowShopsBtnToPostsIfNeeded(): List<Row.List> {
    forEach { row ->
        if (row.rowType == RowType.POSTS
            && row.items.none { it == RowItem.Post.loadingObject }
            && row.showShowFollowShops()
        ) row.items.add(RowItem.FollowMoreShops)
    }

    return this
}
