/*
 * Supplies step fragments to a ViewPager from a mutable list that alone drives getCount and
 * getItem; addAll appends pages, and removeNecessaryFragments removes pages from the
 * FragmentManager and the list together before notifying the pager.
 */
package it.quanolio.shopping.ui.signup.holder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import timber.log.Timber
/**
 * Only the visible page is resumed; off-screen pages stay at most started.
 */
class SignInSingUpAdapter(private val fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentList: MutableList<Fragment> = mutableListOf()

    val fragments get() = fragmentList

    /**
     * Adds the specified fragment(s) to the adapter.
     *
     * @param fragments specified fragment
     */
    fun addAll(vararg fragments: Fragment) {
        fragmentList.addAll(fragments)
        Timber.d(fragmentList.toString())
    }

    /**
     * Removes the necessary fragments (steps) by a transaction
     */
    fun removeNecessaryFragments() {
        // The page count picks what to drop: one page removes it, three remove the last two, and
        // any other count removes only index 1.
        when (fragmentList.size) {
            1 -> {
                // Committing synchronously takes fragments out of the FragmentManager before the
                // pager is notified, and does not throw once state is saved.
                fm.beginTransaction()
                    .remove(fragmentList.first())
                    .commitNowAllowingStateLoss()

                fragmentList.removeAt(0)
            }
            3 -> {
                fm.beginTransaction()
                    .remove(fragmentList[1])
                    .remove(fragmentList[2])
                    .commitNowAllowingStateLoss()

                // Index 2 goes first; removing index 1 first would shift the third page down and
                // put index 2 out of range.
                fragmentList.removeAt(2)
                fragmentList.removeAt(1)
            }
            else -> {
                fm.beginTransaction()
                    .remove(fragmentList[1])
                    .commitNowAllowingStateLoss()

                fragmentList.removeAt(1)
            }
        }

        // Makes the pager re-read the shrunken count and pages.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]
}
