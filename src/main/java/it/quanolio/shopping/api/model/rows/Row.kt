/*
 * Models a sealed hierarchy of rows parsed with Gson, whose @SerializedName annotations map
 * snake_case JSON keys onto the shared properties. Single wraps one RowItem, List wraps a mutable
 * list of them, and Unknown is a fixed placeholder object.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.annotations.SerializedName

sealed class Row {

    abstract val id: Int

    abstract val rowType: RowType

    abstract val title: String

    abstract val seeAllUrl: String

    abstract val ratio: Float

    abstract val seeAllExtra: String

    /**
     * Singleton placeholder with id -1, RowType.UNKNOWN and empty strings; as an object it carries
     * no parsed data.
     */
    object Unknown : Row() {
        override val id: Int = -1

        @SerializedName("row_type")
        override val rowType: RowType = RowType.UNKNOWN
        override val title: String = ""

        @SerializedName("see_all")
        override val seeAllUrl: String = ""
        override val ratio: Float = 0F

        @SerializedName("see_all_extra")
        override val seeAllExtra: String = ""
    }

    data class Single(
        override val id: Int,
        @SerializedName("row_type")
        override val rowType: RowType,
        override val title: String,
        @SerializedName("see_all")
        override val seeAllUrl: String,
        override val ratio: Float,
        @SerializedName("see_all_extra")
        override val seeAllExtra: String,
        val item: RowItem
    ) :
        Row(), DisplayableRow

    data class List(
        override val id: Int,
        @SerializedName("row_type")
        override val rowType: RowType,
        override val title: String,
        @SerializedName("see_all")
        override val seeAllUrl: String,
        override val ratio: Float,
        @SerializedName("see_all_extra")
        override val seeAllExtra: String,
        val items: MutableList<RowItem>,
        val description: String,
        @SerializedName("show_follow_more_shops")
        val showFollowMoreShops: Boolean
    ) : Row(), DisplayableRow, CallToActionRowItem {

        /**
         * True when at least one item has id -1, the same id Unknown uses; an empty list gives
         * false.
         */
        fun isLoadingContent(): Boolean = items.any { it.id == -1 }

        /**
         * Exposes the show_follow_more_shops flag through the CallToActionRowItem interface.
         */
        override fun showShowFollowShops(): Boolean = showFollowMoreShops
    }
}
