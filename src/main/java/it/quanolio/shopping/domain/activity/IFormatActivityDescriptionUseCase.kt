/*
 * Function-style contract that turns an activity into its display-ready description.
 */
package it.quanolio.shopping.domain.activity

import it.quanolio.shopping.api.model.rows.RowItem

fun interface IFormatActivityDescriptionUseCase {
    operator fun invoke(event: RowItem.Activity): String
}
