package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes

import com.google.android.gms.maps.model.LatLng

import kotlinx.parcelize.Parcelize

/**
 * Class used to display an expandable card with the mall location and address.
 */
@Parcelize
data class CardConfigMap(
    @DrawableRes
    override val iconRes : Int,
    override val titleText : String,
    override val isOpened : Boolean,
    val mallLocation : LatLng,
    val mallAddress : String
) : CardConfig
