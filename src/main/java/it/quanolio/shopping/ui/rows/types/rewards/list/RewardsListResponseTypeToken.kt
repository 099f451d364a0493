/*
 * Captures the full RewardsListResponse type, passed as the cache type when getItems reads cached
 * data.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import com.google.gson.reflect.TypeToken

import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListResponse

internal class RewardsListResponseTypeToken : TypeToken<RewardsListResponse>()
