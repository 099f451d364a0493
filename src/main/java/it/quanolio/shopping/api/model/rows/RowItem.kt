/*
 * Models the items a content row can show as a sealed hierarchy, where every subtype exposes an
 * integer id. Gson annotations map snake_case JSON keys onto some camelCase properties. Most data
 * subtypes offer a companion loadingObject placeholder whose id is LOADING_ITEM_ID, with empty
 * strings, an empty Media and false or zero values. Reward derives its kind from its limits string
 * through containsLimit and getLimitField with LimitRule values.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.sdk.models.Media

// Sealed class for the different item types a row can hold
sealed class RowItem {
    /**
     * The two singleton objects and every loadingObject report LOADING_ITEM_ID, so id alone cannot
     * tell a placeholder from Unknown or FollowMoreShops; check the type as well.
     */
    abstract val id: Int

    /**
     * The id is a getter that returns the shared constant -1 on each access.
     */
    object Unknown : RowItem() {
        override val id: Int
            get() = LOADING_ITEM_ID
    }

    /**
     * Shares id -1 with Unknown, so only the object type separates them.
     */
    object FollowMoreShops : RowItem() {
        override val id: Int
            get() = LOADING_ITEM_ID
    }

    /**
     * html is the only var here, so it can be changed after construction; updatedAt is nullable
     * yet defaults to an empty string.
     */
    data class Post(
        override val id: Int,
        val name: String,
        val thumbnail: Media,
        val label: String,
        val shopId: Int?,
        val pricingPrimary: String,
        val pricingSecondary: String,
        val expires: String,
        val author: String,
        val parameters: String,
        var html: String = "",
        val updatedAt: String? = "",
    ) : RowItem() {
        companion object {
            /**
             * The placeholder sets shopId to -1 rather than null, so a null check alone will not
             * spot it.
             */
            val loadingObject = Post(
                id = LOADING_ITEM_ID, name = "", thumbnail = Media(), label = "", shopId = -1,
                pricingPrimary = "", pricingSecondary = "", expires = "", author = "", parameters = "")
        }
    }

    data class Film(
        override val id: Int,
        val title: String,
        val url: String,
        val thumbnail: Media,
        val poster: String,
    ) : RowItem() {
        companion object {
            val loadingObject = Film(id = LOADING_ITEM_ID, title = "", url = "", thumbnail = Media(), poster = "")
        }
    }

    /**
     * cost is nullable, while the placeholder fills it with 0.
     */
    data class Activity(
        override val id: Int,
        val name: String,
        val cost: Int?,
        val thumbnail: Media,
        @SerializedName("formatted_time") val date: String,
        @SerializedName("external_link") val externalLink: String,
        @SerializedName("has_sign_up") val hasSignUp: Boolean,
        val place: String,
        val description: String,
        @SerializedName("is_already_signed_up") val isAlreadySignedUp: Boolean,
    ) : RowItem() {
        companion object {
            val loadingObject = Activity(id = LOADING_ITEM_ID, name = "", cost = 0, thumbnail = Media(), date = "",
                externalLink = "", hasSignUp = false, place = "", description = "", isAlreadySignedUp = false)
        }
    }

    data class Reward(
        override val id: Int,
        val categories: List<String>,
        @SerializedName("exclusive") val isExclusive: Boolean,
        val name: String,
        val cost: Int,
        val info: String,
        val thumbnail: Media,
        val unavailable: String,
        val description: String,
        @SerializedName("redeem_type") val redeemType: String,
        val limits: String,
        @SerializedName("user_can_redeem") val userCanRedeem: Boolean,
        val warning: String,
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("help_text") val helpText: String,
        @SerializedName("redemption_message") val redemptionMessage: String,
    ) : RowItem() {

        /**
         * Both values are computed on first access and then cached for this instance; a copy()
         * builds a new instance that computes them again from its own limits.
         */
        val switchPayMessage: String? by lazy { getLimitField(LimitRule.SWITCH_PAY, "message") }
        val switchPayCode: String? by lazy { getLimitField(LimitRule.SWITCH_PAY, "code") }

        val isPlaygroundDisplay: Boolean
            get() = containsLimit(LimitRule.PLAYGROUND_DISPLAY)

        /**
         * True only when neither SWITCH_PAY nor PLAYGROUND_DISPLAY is present in limits;
         * TIME_LIMITED has no effect here, so a time-limited reward can still count as regular.
         */
        val isRegularReward: Boolean
            get() = !isSwitchPay && !isPlaygroundDisplay

        val isSwitchPay: Boolean
            get() = containsLimit(LimitRule.SWITCH_PAY)

        val isTimeLimited: Boolean
            get() = containsLimit(LimitRule.TIME_LIMITED)

        /**
         * Each constant's value and SerializedName equal its name, so Gson maps the JSON strings
         * STAFF and USER to these constants; the redeemType field itself stays a plain String.
         */
        enum class RedeemType(val value: String) {
            @SerializedName("STAFF") STAFF("STAFF"),
            @SerializedName("USER") USER("USER")
        }

        companion object {
            val loadingObject = Reward(id = LOADING_ITEM_ID, categories = listOf(), isExclusive = false, name = "",
                cost = 0, info = "", thumbnail = Media(), unavailable = "", description = "", redeemType = "",
                limits = "", userCanRedeem = false, warning = "", errorMessage = "", helpText = "",
                redemptionMessage = "")
        }
    }

    data class Competition(
        override val id: Int,
        val name: String,
        val description: String,
        val thumbnail: Media,
        val cost: Int,
        val expires: String,
        @SerializedName("has_participated") val hasParticipated: Boolean,
        @SerializedName("external_link") val externalLink: String,
    ) : RowItem() {
        companion object {
            val loadingObject = Competition(id = LOADING_ITEM_ID, name = "", description = "",
                thumbnail = Media(), cost = 0, expires = "", hasParticipated = false, externalLink = "")
        }
    }

    /**
     * label, rewards, cost and cantRedeemMessage may be null; the placeholder leaves rewards and
     * cost null but sets label and cantRedeemMessage to empty strings.
     */
    data class Game(
        override val id: Int,
        val thumbnail: Media,
        val title: String,
        val label: String?,
        val description: String,
        val expires: String,
        val rewards: List<Reward>?,
        val cost: Int?,
        val cantRedeemMessage: String?,
    ) : RowItem() {
        companion object {
            val loadingObject = Game(id = LOADING_ITEM_ID, thumbnail = Media(), title = "", label = "",
                description = "", expires = "", rewards = null, cost = null, cantRedeemMessage = "")
        }
    }

    companion object {
        /**
         * The id shared by all placeholders and singleton objects.
         */
        const val LOADING_ITEM_ID = -1
    }

    /**
     * Has no loadingObject, so each instance needs a real id.
     */
    data class MidSection(
        override val id: Int,
        val userFollowsShops: Boolean,
    ) : RowItem()

    /**
     * type comes before id in the constructor, so positional calls must pass it first;
     * isSubscribed defaults to false.
     */
    data class ExtraShops(
        val type: String,
        override val id: Int,
        val name: String,
        val logo: Media?,
        val posts: List<Post>,
        val isSubscribed: Boolean = false,
    ) : RowItem()
}
