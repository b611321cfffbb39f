package com.welmevia.waiterrs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welmevia.waiterrs.Fragment.TableFragment;

/**
 * Tab adapter; getCount reports totalTabs as given.
 */
public class MyAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 both build a TableFragment; any other position returns null.
        switch (position) {
            case 0:
                return new TableFragment();
            case 1:
                return new TableFragment();
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
