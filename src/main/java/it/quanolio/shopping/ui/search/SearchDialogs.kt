/*
 * Lists the search screen's dialog types; ERROR is the only one.
 */
package it.quanolio.shopping.ui.search

import it.quanolio.shopping.domain.common.model.DialogType

enum class SearchDialogs : DialogType {
    ERROR
}
