/*
 * Shows the reservation guide as swipeable slides in a ViewPager, with a TabLayout as page
 * indicator and a button that closes the screen. onCreate wires up the adapter, the tabs and a
 * page listener, and that listener swaps the tabs for the button on the last page. onStart and
 * onStop report the start and stop of the same analytics screen to Events. The presenter is
 * created through the moviper base class, but the activity calls none of its methods.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.mateuszkoslacz.moviper.base.view.activity.ViperActivity;

import com.google.android.material.tabs.TabLayout;

import it.quanolio.shopping.R;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.events.model.Events;
import it.quanolio.shopping.util.widgets.QuanolioButton;

public class ReservationGuideUpActivity
        extends ViperActivity<ReservationGuideUpContract.View, ReservationGuideUpContract.Presenter>
        implements ReservationGuideUpContract.View{

    private TabLayout tlIntroTabLayout;
    private ViewPager appIntroViewPager;
    private QuanolioButton btnGetStarted;
    /**
     * Kept as a field so that the page listener can read its count to detect the last page.
     */
    private ReservationFragmentAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_guide_up);

        btnGetStarted = findViewById(R.id.introViewButton);
        appIntroViewPager = findViewById(R.id.app_intro_viewPager);
        pagerAdapter = new ReservationFragmentAdapter(getSupportFragmentManager());
        appIntroViewPager.setAdapter(pagerAdapter);
        tlIntroTabLayout = findViewById(R.id.tab_layout_intro);
        // Must come after setAdapter, because setupWithViewPager builds one tab for each page of
        // the attached adapter.
        tlIntroTabLayout.setupWithViewPager(appIntroViewPager);
        btnGetStarted.setBackgroundContrastingIcon(R.drawable.arrow_right_icon_opacity_30_white, R.drawable.arrow_right_icon_opacity_30);

        // onPageSelected is not fired for the page shown first, so the layout decides the first
        // visibility of the tabs and the button.
        appIntroViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The last index is count minus one. With a count of 3, selecting index 2 hides
                // the tabs and shows the button, while index 0 or 1 brings the tabs back.
                if(i == pagerAdapter.getCount() -1) {
                    tlIntroTabLayout.setVisibility(View.GONE);
                    btnGetStarted.setVisibility(View.VISIBLE);
                } else {
                    tlIntroTabLayout.setVisibility(View.VISIBLE);
                    btnGetStarted.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Finishing is the only action, and no result is set for the caller.
        btnGetStarted.setOnClickListener(view -> finish());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopView in onStop, both using the same screen value from getScreen.
        Events.startView(getScreen());
    }
    @Override
    protected void onStop() {
        super.onStop();
        Events.stopView(getScreen());
    }
    @Override
    @NonNull
    public ReservationGuideUpContract.Presenter createPresenter() {
        return new ReservationGuideUpPresenter();
    }
    private AnalyticsEvent.ScreenEnum getScreen(){
        return AnalyticsEvent.ScreenEnum.CNC_SLIDES;
    }
}
