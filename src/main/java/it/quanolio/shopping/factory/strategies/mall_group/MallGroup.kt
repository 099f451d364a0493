/*
 * Resolves the API key for a mall group, preferring a mall key saved in SharedPrefs once selected;
 * all instances share that stored selection.
 */
package it.quanolio.shopping.factory.strategies.mall_group

import it.quanolio.shopping.util.SharedPrefs

class MallGroup(private val mallGroupKey: String) : MallGroupStrategy {
    override fun getXApiKey(): String {
        val currentMallApiKey = SharedPrefs.getString(SharedPrefs.Key.MALL_API_KEY)
        // The stored mall key wins; the group key applies only before any selection.
        return currentMallApiKey ?: mallGroupKey
    }

    override fun hasSelectedMall(): Boolean {
        return SharedPrefs.getString(SharedPrefs.Key.MALL_API_KEY) != null
    }

    override fun selectMallApiKey(apiKey: String) {
        SharedPrefs.put(SharedPrefs.Key.MALL_API_KEY, apiKey)
    }

    override fun canListMalls() = true
}
