package com.tech.editor.photoframe.garden;

import androidx.viewpager.widget.ViewPager;

/**
 * The frame tabs' pager and its adapter, kept where the pages can reach them.
 */
public class Universal {
    public static OnlineTabActivity.TabPagerAdapter tabPagerAdapter;
    public static ViewPager viewPager;
}
