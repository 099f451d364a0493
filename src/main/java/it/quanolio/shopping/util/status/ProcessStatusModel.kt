package it.quanolio.shopping.util.status

data class ProcessStatusModel(
    val panelData: StatusPanelData,
    val buttonData: StatusButtonData? = null,
    val shakeAndVibrateOnShow: Boolean = false,
    /**0 is fine if you want to stop as soon as click is done,
     * but for better ux you may want at least 1s to be able
     * to see the completion status (it will take 300ms for animation to be fully visible)
     */
    val minimumShowTimeInMillis: Long = 500,
    val playSound: Boolean = false
)
