/*
 * Builds a tab strip of equal-width text tabs inside a LinearLayout and keeps the highlighted tab
 * in step with a ViewPager. Tab clicks only go to the OnTabClick callback; the pager's page
 * changes drive the colours through select. init has to run before select, because select reads
 * the children that init adds.
 */
package com.game.party.ui.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.game.party.R;

public class TableView {

    private LinearLayout table;
    private ViewPager viewPager;
    private String[] titles;
    private OnTabClick onTabClick;

    public TableView(View table, ViewPager viewPager, String[] titles, OnTabClick onTabClick, Activity activity) {
        this.table = (LinearLayout) table;
        this.viewPager = viewPager;
        this.titles = titles;
        this.onTabClick = onTabClick;
    }

    public void init() {
        table.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView textView = new TextView(table.getContext());
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            // Copied so that each click lambda captures its own tab's index.
            int index = i;
            textView.setOnClickListener(v -> onTabClick.onClick(index));
            // A width of 0 with weight 1 splits the strip evenly among the titles.
            table.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the tab for the pager's current page right away, before any page change arrives.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int index) {
        // Expects the strip's first titles.length children to be the tabs that init added.
        for (int i = 0; i < titles.length; i++) {
            ((TextView) table.getChildAt(i)).setTextColor(ContextCompat.getColor(table.getContext(),
                    i == index ? R.color.colorPrimary : R.color.text_dark_mid));
        }
    }

    public interface OnTabClick {
        void onClick(int index);
    }
}
