/*
 * Tab destinations a deeplink can select; each constant carries the resource id of its
 * bottom-navigation item, for example Rewards with its rewards tab.
 */
package it.quanolio.shopping.deeplink

import it.quanolio.shopping.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BottomNavDestination(val navItemResId: Int) : DeeplinkDestination {
    Home(R.id.tab_home),
    Shops(R.id.tab_shops),
    Map(R.id.tab_map),
    Conversations(R.id.tab_conversations),
    Rewards(R.id.tab_rewards),
    More(R.id.tab_more)
}
