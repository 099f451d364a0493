/*
 * Builds a reward card config from a reward row item, also storing the whole reward as JSON.
 */
@file:JvmName("RowItemCardConfigKt")

package it.quanolio.shopping.ui.composables.common

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.getKoinInstance
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

fun RowItem.Reward.toRowItemCard(
    withSubtitle: Boolean = true
): RowRewardCardConfig = RowRewardCardConfig(
    id = id,
    title = name,
    subtitle = takeIf { withSubtitle }?.run { "$cost ${Plural.points(PluralType.Counted(cost))}" },
    imageUrl = thumbnail.urls?.mobile ?: "",
    serializedContent = getKoinInstance<Gson>().toJson(
        /* src = */ listOf(this),
        /* typeOfSrc = */ object : TypeToken<List<RowItem.Reward>>() {}.type
    ),
)
