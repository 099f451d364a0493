/*
 * Bottom navigation with five tabs: home, rewards, shops, conversations and more.
 * attachMenuToBottomNavigation inflates cnc_bottom_navigation_menu into the bar. Each tap then
 * reaches navToClickedTab, which builds a new fragment for the item id and hands it to
 * FragmentNavigation for main_fragment_container. Only the conversations and more fragments
 * receive the reservation badge listener.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.UpdateReservationBadgeListener
import it.quanolio.shopping.ui.conversations.ConversationsListFragment
import it.quanolio.shopping.ui.home.holder.HomeFragment
import it.quanolio.shopping.ui.more.MoreFragment
import it.quanolio.shopping.ui.rewards.viper.RewardsFragment
import it.quanolio.shopping.ui.shops.viper.view.ShopFragment
import it.quanolio.shopping.util.FragmentNavigation

class CNCBottomNavigation: BottomNavigationStrategy {
    override fun navToClickedTab(activity: FragmentActivity, menuItem: MenuItem, updateReservationBadgeListener: UpdateReservationBadgeListener) {
        // A new fragment is created on every tap, so no instance is reused. An id not listed here,
        // such as tab_map from another menu, falls back to HomeFragment.
        val fragmentToOpen: Fragment = when (menuItem.itemId) {
            R.id.tab_home -> {
                HomeFragment()
            }
            R.id.tab_rewards -> {
                RewardsFragment()
            }
            R.id.tab_shops -> {
                ShopFragment()
            }
            R.id.tab_conversations -> {
                // Conversations takes the listener through a setter, while MoreFragment takes it
                // as a property. Both get it before the fragment is passed on.
                ConversationsListFragment().apply {
                    setUpdateReservationBadgeListener(updateReservationBadgeListener)
                }
            }
            R.id.tab_more -> {
                MoreFragment().apply {
                    this.updateReservationBadgeListener = updateReservationBadgeListener
                }
            }
            else -> HomeFragment()
        }

        // The container id must exist in the activity's layout.
        FragmentNavigation.fragmentReplacementNoBackNavigation(
                activity,
                fragmentToOpen,
                R.id.main_fragment_container,
                0,
                0
        )
    }

    override fun attachMenuToBottomNavigation(bottomNavigationView: BottomNavigationView) {
        bottomNavigationView.inflateMenu(R.menu.cnc_bottom_navigation_menu)
    }
}
