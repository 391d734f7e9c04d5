package com.tech.editor.photoframe.garden;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One theme page per theme category tab.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * currentThumbs is the thumb list of the tab shown first; every page reads its own list from
     * HindiUtils.categoryThumbs when it is made.
     */
    public MyPagerAdapter(FragmentManager fm, ArrayList<String> currentThumbs) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CustomFragment.newInstance(HindiUtils.TabName.get(position), position);
    }

    @Override
    public int getCount() {
        return HindiUtils.TabName.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return HindiUtils.TabName.get(position);
    }
}
