package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

interface OnCollapseListener {

    fun onCollapse()
}
