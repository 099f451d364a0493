/*
 * Parcelable card config for a reward, adding the serialized reward JSON to the common row card
 * fields and a fixed 4:3 image ratio.
 */
package it.quanolio.shopping.ui.composables.common

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RowRewardCardConfig(
    override val id: Int,
    override val title: String,
    override val subtitle: String?,
    override val imageUrl: String,
    val serializedContent: String,
) : RowItemCardConfig, Parcelable {

    /**
     * Excluded from the parcel, so every instance, restored ones too, gets 4f / 3f from this
     * initializer.
     */
    @IgnoredOnParcel
    override val imageRatio: Float = 4f / 3f

    companion object {

        /**
         * Preview sample whose id and texts can be overridden per argument; serializedContent is
         * left empty.
         */
        fun getTestData(
            id: Int = 0,
            title: String = "Preview title",
            subtitle: String? = "Preview subtitle",
        ) = RowRewardCardConfig(
            id = id,
            title = title,
            subtitle = subtitle,
            imageUrl = "https://upload.wikimedia.org/wikipedia/commons/7/7d/150gizmocat.jpg",
            serializedContent = ""
        )
    }
}
