/*
 * One mall row: the name it displays and the id reported when it is clicked.
 */
package it.quanolio.shopping.ui.mall.adapter

data class MallSelectorItem(val name: String, val id: Int)
