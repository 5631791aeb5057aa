package com.star.app.tvhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.star.app.tvhelper.domain.Category;

import java.util.List;

/**
 * Pages of fragments, titled by the names of the categories at the same positions. refresh
 * takes rebuilt lists; a page whose fragment is no longer in the list is dropped and rebuilt.
 */
public class FragmentPageAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments;
	/** 可为null，此时标题为空串 */
	private List<Category> mTitles;

	public FragmentPageAdapter(List<Fragment> fragments, List<Category> titles, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
		mTitles = titles;
	}

	/**
	 * Callers may pass the lists this adapter already holds, so they are assigned, not copied.
	 */
	public void refresh(List<Fragment> fragments, List<Category> titles) {
		mFragments = fragments;
		mTitles = titles;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = mFragments.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (mTitles == null || position >= mTitles.size() || mTitles.get(position).getName() == null) {
			return "";
		}
		return mTitles.get(position).getName();
	}
}
