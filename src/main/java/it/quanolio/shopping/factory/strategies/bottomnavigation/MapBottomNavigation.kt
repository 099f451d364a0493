/*
 * Bottom navigation with home, rewards, shops, map and more tabs, inflated from
 * map_bottom_navigation_menu. A tapped item id selects a newly built fragment, which is passed to
 * FragmentNavigation for main_fragment_container. The map tab's fragment is not built here. It is
 * requested from the shared AppStrategiesFactory map strategy, so this class needs that factory's
 * instance to be available when the map tab is tapped.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.UpdateReservationBadgeListener
import it.quanolio.shopping.ui.home.holder.HomeFragment
import it.quanolio.shopping.ui.more.MoreFragment
import it.quanolio.shopping.ui.rewards.viper.RewardsFragment
import it.quanolio.shopping.ui.shops.viper.view.ShopFragment
import it.quanolio.shopping.util.FragmentNavigation

class MapBottomNavigation: BottomNavigationStrategy {

    override fun navToClickedTab(
        activity: FragmentActivity,
        menuItem: MenuItem,
        updateReservationBadgeListener: UpdateReservationBadgeListener
    ) {
        // Declared without a value and assigned in every branch; the else branch makes sure it is
        // set before use.
        val fragmentToOpen: Fragment
        when (menuItem.itemId) {
            R.id.tab_home -> {
                fragmentToOpen = HomeFragment()
            }
            R.id.tab_rewards -> {
                fragmentToOpen = RewardsFragment()
            }
            R.id.tab_shops -> {
                fragmentToOpen = ShopFragment()
            }
            R.id.tab_map -> {
                // The activity is passed to getMap, and the fragment it returns is used as is.
                fragmentToOpen = AppStrategiesFactory.instance.mapStrategy.getMap(activity)
            }
            R.id.tab_more -> {
                fragmentToOpen = MoreFragment().apply {
                    // The more tab is the only one in this variant that gets the reservation badge
                    // listener.
                    this.updateReservationBadgeListener = updateReservationBadgeListener
                }
            }
            else -> fragmentToOpen = HomeFragment()
        }
        FragmentNavigation.fragmentReplacementNoBackNavigation(
                activity,
                fragmentToOpen,
                R.id.main_fragment_container,
                0,
                0
        )
    }

    override fun attachMenuToBottomNavigation(bottomNavigationView: BottomNavigationView) {
        bottomNavigationView.inflateMenu(R.menu.map_bottom_navigation_menu)
    }
}
