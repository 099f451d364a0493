/*
 * Contract for supplying an API key and managing mall selection and listing.
 */
package it.quanolio.shopping.factory.strategies.mall_group

interface MallGroupStrategy {
    fun getXApiKey(): String
    fun hasSelectedMall(): Boolean
    fun selectMallApiKey(apiKey: String)
    fun canListMalls(): Boolean
}
