/*
 * Fixed-key strategy: a mall always counts as selected, selection requests are ignored, and
 * listing is disallowed.
 */
package it.quanolio.shopping.factory.strategies.mall_group

class SingleMall(private val apiKey: String) : MallGroupStrategy {
    override fun getXApiKey() = apiKey
    override fun hasSelectedMall() = true
    override fun selectMallApiKey(apiKey: String) { /* No-op */ }

    override fun canListMalls() = false
}
