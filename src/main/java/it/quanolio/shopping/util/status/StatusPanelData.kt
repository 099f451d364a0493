/*
 * Holds an optional animation, title and description for a status panel.
 */
package it.quanolio.shopping.util.status

data class StatusPanelData (val lottieAnimationData: LottieAnimationData?, val title: String?=null, val description: String?=null)
