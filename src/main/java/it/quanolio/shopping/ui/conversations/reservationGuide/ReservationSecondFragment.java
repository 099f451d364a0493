/*
 * Supplies the second slide of the reservation guide pager by inflating its layout, with no state
 * or other logic.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import it.quanolio.shopping.R;

public class ReservationSecondFragment extends Fragment {

    public ReservationSecondFragment() {
    }
    /**
     * Passes false so the view is not attached to container here; the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.reservation_second_slide, container, false);
    }

}
