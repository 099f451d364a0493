package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

interface OnSkipListener {

    fun onSkip()
}
