/*
 * Turns presenter navigation requests into Android navigation. It starts the detail activity with
 * the selected position, reaches home by switching the MainActivity bottom tab, and opens the
 * reservation guide as its own activity.
 */
package it.quanolio.shopping.ui.conversations;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting;

import it.quanolio.shopping.R;
import it.quanolio.shopping.main.MainActivity;
import it.quanolio.shopping.ui.conversations.details.ConversationsDetailsActivity;
import it.quanolio.shopping.ui.conversations.reservationGuide.ReservationGuideUpActivity;

class ConversationsListRouting extends BaseRxRouting<Activity> implements ConversationsListContract.Routing {


    @Override
    public void goToConversationsDetailsActivity(Fragment fragment, int position) {
        Intent intent = new Intent(fragment.getContext(), ConversationsDetailsActivity.class);
        // Only the list index is passed, so it has meaning only against the order the list
        // fragment displayed.
        intent.putExtra("EXTRA_SELECTED_ITEM_POSITION", position);
        // getActivity() is dereferenced, so the fragment must still be attached.
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void goToHomeFragment(FragmentActivity fragmentActivity) {
        // From any other host activity this call does nothing.
        if (fragmentActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragmentActivity;
            activity.getBottomNavigationView().setSelectedItemId(R.id.tab_home);
        }
    }

    @Override
    public void goToReservationGuideUp(FragmentActivity fragmentActivity) {
        Intent intent = new Intent(fragmentActivity,
                ReservationGuideUpActivity.class);
        fragmentActivity.startActivity(intent);
    }
}
