/*
 * Shows one DressFragment per tab title in a ViewPager, each told its tab position through the
 * "array" argument, and the TabLayout takes its labels from getPageTitle.
 */
package com.cyletia.menphotoeditor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.menphotoeditor.DressFragment;
import com.cyletia.menphotoeditor.R;
import com.google.android.material.tabs.TabLayout;

/** Tabs of dresses (Resources.getRes_dress 0 to 3); a tap on one goes on to HandCropActivity. */
public class DressSelection extends AppCompatActivity {
    /**
     * The order here fixes the position each fragment receives, and the length is the page count.
     */
    private String[] tab_titles = {"Suits", "Formal", "T-Shirts", "Sherwani"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_selection);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Only the visible page's fragment is resumed; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for that
                // position.
                DressFragment fragment = new DressFragment();
                Bundle args = new Bundle();
                args.putInt("array", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tab_titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }
}
