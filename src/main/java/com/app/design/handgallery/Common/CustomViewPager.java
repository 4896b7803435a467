/*
 * Lets the owner switch off swipe paging. While pagingEnabled is false, both touch methods return
 * false, so ViewPager neither pages nor intercepts and the touches reach the page content.
 */
package com.app.design.handgallery.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipes can be switched off; setCurrentItem still pages.
 */
public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // && short-circuits, so super is not called at all while paging is disabled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
