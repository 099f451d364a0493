/*
 * Callback that receives the string of the choice the user picked.
 */
package it.quanolio.shopping.ui.demographics.fields

interface OnChoiceItemClickListener {
    fun onChoiceItemClicked(value: String)
}
