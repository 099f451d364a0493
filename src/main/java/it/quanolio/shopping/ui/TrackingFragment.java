/*
 * Base fragment that reports its screen to Events as a view starting in onStart and stopping in
 * onStop, so each visible period is bracketed by a start and a stop.
 */
package it.quanolio.shopping.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.events.model.Events;

public abstract class TrackingFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        Events.startView(getScreen());
    }

    @Override
    public void onStop() {
        super.onStop();
        Events.stopView(getScreen());
    }

    @NonNull
    protected abstract AnalyticsEvent.ScreenEnum getScreen();
}
