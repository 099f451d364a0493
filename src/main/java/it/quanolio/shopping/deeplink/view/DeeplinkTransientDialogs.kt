/*
 * Lists the dialog kinds this screen shows, each a DialogType value.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.domain.common.model.DialogType

enum class DeeplinkTransientDialogs : DialogType {
    ERROR_NAVIGATION,
    ERROR_MALL_SWITCH,
    SIGN_IN,
    MALL_SWITCH
}
