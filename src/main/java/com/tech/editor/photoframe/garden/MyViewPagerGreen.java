/*
 * A ViewPager whose touch handling is switched off while blockSwipe is true.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping between pages can be switched off.
 */
public class MyViewPagerGreen extends ViewPager {
    private boolean blockSwipe;

    public MyViewPagerGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockSwipe(boolean blockSwipe) {
        this.blockSwipe = blockSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When blocked, both methods return false before reaching ViewPager, so it neither takes
        // touches from its pages nor drags; setCurrentItem still changes pages.
        return !blockSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blockSwipe && super.onTouchEvent(ev);
    }
}
