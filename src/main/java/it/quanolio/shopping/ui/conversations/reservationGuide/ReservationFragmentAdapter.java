/*
 * Feeds a view pager with the three reservation guide slides, building a new fragment for
 * whichever page position the pager asks for.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the reservation guide: the three slides, in order
 */
public class ReservationFragmentAdapter extends FragmentPagerAdapter {

    private static final int SLIDES_COUNT = 3;

    public ReservationFragmentAdapter(FragmentManager fragmentManager) {
        // With this behavior only the visible page reaches RESUMED; the others stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ReservationFirstFragment();
            case 1:
                return new ReservationSecondFragment();
            // Covers position 2, and any other value, since getCount limits the pager to positions
            // 0 to 2.
            default:
                return new ReservationThirdFragment();
        }
    }

    @Override
    public int getCount() {
        return SLIDES_COUNT;
    }
}
