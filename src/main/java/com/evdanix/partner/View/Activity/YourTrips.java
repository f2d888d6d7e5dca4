/*
 * Shows the driver's trips in three swipeable tabs (past, upcoming, cancelled) by pairing a
 * ViewPager with a TabLayout, and sends screen logic through a presenter. onCreate builds
 * YourTripsPresenterImpl with this activity as its YourTripsView, then attaches the back-arrow
 * listener. backArrow is assigned only in initViews, which runs only through the onInitViews
 * callback, so onInitViews must already have run when the listener is attached. A back tap goes to
 * the presenter's goToMain, and this view's goToMain finishes the activity.
 */
package com.evdanix.partner.View.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Fragment.CancelTripsFragment;
import com.evdanix.partner.View.Fragment.PastTripsFragment;
import com.evdanix.partner.View.Fragment.UpComingTripsFragment;
import com.evdanix.partner.View.Views.YourTripsView;
import com.evdanix.partner.presenter.YourTripsPresenter;
import com.evdanix.partner.presenter.presenterImpl.YourTripsPresenterImpl;
import com.google.android.material.tabs.TabLayout;

public class YourTrips extends BaseActivity implements YourTripsView {
    private TabLayout tabLayout;
    private ImageView backArrow;
    private ViewPager viewPager;

    YourTripsPresenter yourTripsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_trips);
        // The presenter gets this activity as its view; the next statement needs backArrow, which
        // is non-null only once onInitViews has called initViews.
        yourTripsPresenter = new YourTripsPresenterImpl(this);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is routed through the presenter rather than calling finish here.
                yourTripsPresenter.goToMain();
            }
        });
    }

    private void initViews() {
        backArrow = findViewById(R.id.backArrow);
        // create an adapter with fragments and show it on the view pager
        viewPager = findViewById(R.id.viewpager);
        // Give the TabLayout the ViewPager
        tabLayout = findViewById(R.id.sliding_tabs);
        // The TabLayout is linked to the pager first, so its tabs are filled from getPageTitle
        // once the adapter is set on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), YourTrips.this));
    }

    @Override
    public void onInitViews() {
        initViews();
    }

    @Override
    public void goToMain() {
        finish();
    }

    /**
     * Supplies a fixed three pages. getItem builds the fragment for a position and getPageTitle
     * reads the matching entry of tabTitles.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the length of tabTitles and the getItem cases, because getPageTitle indexes
         * tabTitles directly; a count of 4 would throw ArrayIndexOutOfBoundsException for position
         * 3.
         */
        final int PAGE_COUNT = 3;
        private String tabTitles[] = new String[]{"PAST", "UPCOMING", "CANCELLED"};
        private Context context;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment. FragmentPagerAdapter asks for one only when the
            // FragmentManager has none for that position. Any position other than 0 to 2 falls
            // back to a past-trips fragment.
            switch (position) {
                case 0:
                    return new PastTripsFragment();
                case 1:
                    return new UpComingTripsFragment();
                case 2:
                    return new CancelTripsFragment();
                default:
                    return new PastTripsFragment();

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return tabTitles[position];
        }

    }
}
