package com.valvanex.hidephotovideo.tools.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.photo.ui.TabPagerAdapter;

/**
 * A row of tabs that follows its ViewPager: while the pages move, the next tab is highlighted
 * once the move passes the position threshold (a fraction of a page).
 */
public class G_RecyclerTabLayout extends RecyclerView {
    private float positionThreshold = 0.5f;

    public G_RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(final TabPagerAdapter adapter) {
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset runs from 0 to just under 1 toward page position + 1. With 0.5,
                // dragging from page 2 past half a page selects tab 3.
                int selected = positionOffset > positionThreshold ? position + 1 : position;
                // Scroll callbacks come every frame, so the row is updated only when the selection
                // actually changes.
                if (selected != adapter.getCurrentPosition()) {
                    adapter.setCurrentPosition(selected);
                    scrollToPosition(selected);
                }
            }
        });
    }

    /**
     * The offset never reaches 1, so a threshold of 1 or more never selects the next tab.
     */
    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }
}
