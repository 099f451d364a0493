/*
 * Maps a tier icon code to one of five tier drawables, for both the API tier model and the UI tier
 * data, and tells whether a guest has a tier. Both mappings match the same exact codes, and any
 * other value yields null.
 */
package it.quanolio.shopping.ui.tiers

import android.graphics.drawable.Drawable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.tiers.model.TierData
import it.quanolio.shopping.util.resource.IResourceProvider

/**
 * Codes "I" to "V" pick ic_tier_01 to ic_tier_05, so "III" gives ic_tier_03; codes are
 * case-sensitive, so "iii" gives null.
 */
fun Tier.getTierIcon(resourceProvider: IResourceProvider): Drawable? =
    when (icon) {
        "I" -> resourceProvider.getDrawable(R.drawable.ic_tier_01)
        "II" -> resourceProvider.getDrawable(R.drawable.ic_tier_02)
        "III" -> resourceProvider.getDrawable(R.drawable.ic_tier_03)
        "IV" -> resourceProvider.getDrawable(R.drawable.ic_tier_04)
        "V" -> resourceProvider.getDrawable(R.drawable.ic_tier_05)
        else -> null
    }

/**
 * This is the same table as Tier.getTierIcon, but for TierData; a code added to only one of the
 * two will not resolve in the other.
 */
fun TierData.getTierIcon(resourceProvider: IResourceProvider): Drawable? =
    when (icon) {
        "I" -> resourceProvider.getDrawable(R.drawable.ic_tier_01)
        "II" -> resourceProvider.getDrawable(R.drawable.ic_tier_02)
        "III" -> resourceProvider.getDrawable(R.drawable.ic_tier_03)
        "IV" -> resourceProvider.getDrawable(R.drawable.ic_tier_04)
        "V" -> resourceProvider.getDrawable(R.drawable.ic_tier_05)
        else -> null
    }

fun Guest.hasTier(): Boolean = tier != null
