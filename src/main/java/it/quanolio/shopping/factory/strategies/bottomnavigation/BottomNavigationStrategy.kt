/*
 * Contract for one bottom-bar layout. attachMenuToBottomNavigation inflates the menu into the
 * view. navToClickedTab then turns a tapped item into the fragment that is shown. Each
 * implementation pairs a menu resource with the item ids its navToClickedTab handles.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import android.view.MenuItem

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import it.quanolio.shopping.ui.UpdateReservationBadgeListener

interface BottomNavigationStrategy {
    fun navToClickedTab(activity: FragmentActivity, menuItem: MenuItem, updateReservationBadgeListener: UpdateReservationBadgeListener)
    fun attachMenuToBottomNavigation(bottomNavigationView: BottomNavigationView)
}
