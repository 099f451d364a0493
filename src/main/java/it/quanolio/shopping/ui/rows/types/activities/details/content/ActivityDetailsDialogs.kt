/*
 * Kinds of dialog on the activity details screen, used to route button clicks.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class ActivityDetailsDialogs : DialogType {
    SUCCESS,
    ERROR,
    CONFIRMATION,
    SIGN_UP,
}
