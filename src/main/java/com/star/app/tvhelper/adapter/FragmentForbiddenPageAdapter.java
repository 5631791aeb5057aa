/*
 * Hands a fixed list of fragment instances to FragmentPagerAdapter, which tags each one by pager
 * id and position when it is first added. Because destroyItem is empty, every page that has been
 * shown stays attached with its view for the adapter's lifetime. This costs memory but means a
 * page is never rebuilt.
 */
package com.star.app.tvhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of long-lived fragments that must never be destroyed: the same instances are reused and
 * refreshed in place, so a page leaving the offscreen range keeps its fragment and view.
 */
public class FragmentForbiddenPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public FragmentForbiddenPageAdapter(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	/**
	 * 禁止销毁：不调用super，fragment不被detach，再次显示时instantiateItem按tag找回原实例
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
