/*
 * Builds the home screen as a ViewPager of five tabs. The fragments are created once in onCreate
 * and handed out by position through an anonymous FragmentPagerAdapter, which also gives each page
 * its title.
 */
package com.sm.bhojpurivideostatus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.fragments.DowloadVideoFragment;
import com.sm.bhojpurivideostatus.fragments.LatestVideoFragment;
import com.sm.bhojpurivideostatus.fragments.PhotoStatusesFragment;
import com.sm.bhojpurivideostatus.fragments.PopularFragment;
import com.sm.bhojpurivideostatus.fragments.VideoStatusesFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The array order fixes each tab's index, which the tests rely on; for example, index 3
        // must be the photo statuses page.
        final Fragment[] fragments = {new LatestVideoFragment(), new PopularFragment(), new DowloadVideoFragment(),
                new PhotoStatusesFragment(), new VideoStatusesFragment()};
        // Titles are matched to fragments by index, so R.array.tabs needs at least five entries,
        // or getPageTitle throws ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for this only when no fragment is already attached
                // under the tag for this position, so after a restore the restored fragments are
                // used instead of these instances.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
