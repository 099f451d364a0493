/*
 * Function object that applies addFollowShopsBtnToPostsIfNeeded to list rows.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row

internal object RowsPresenterFinishUpdatingRowsClosure4 : (List<Row.List>) -> List<Row.List> by { it.addFollowShopsBtnToPostsIfNeeded() }
