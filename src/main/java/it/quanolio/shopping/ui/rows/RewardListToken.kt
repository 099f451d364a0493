/*
 * Gson type token that keeps the List<RowItem.Reward> element type for serialization.
 */
package it.quanolio.shopping.ui.rows

import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.rows.RowItem

internal class RewardListToken : TypeToken<List<RowItem.Reward>>()
