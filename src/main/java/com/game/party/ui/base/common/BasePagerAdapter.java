/*
 * Pager adapter over a fixed list of fragments, one page per list entry, where only the visible
 * page reaches the resumed state.
 */
package com.game.party.ui.base.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance as is; the adapter creates none.
        return fragments.get(position);
    }

    // A new adapter on the same FragmentManager must not get the old pages back.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the list size at each call.
        return fragments.size();
    }
}
