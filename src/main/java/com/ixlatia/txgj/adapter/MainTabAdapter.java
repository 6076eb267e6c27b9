/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager; page order and count come
 * straight from that list.
 */
package com.ixlatia.txgj.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页 ViewPager 的页面：首页、记录、我的
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
