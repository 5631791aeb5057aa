/*
 * Supplies a ViewPager with fragments through FragmentStatePagerAdapter, and takes page titles
 * from a parallel category list. When the pager is in the activity's own window, the superclass
 * does all the work. In any other window, instantiateItem and destroyItem add and remove the
 * fragment with immediate transactions that have no container, and they move its view in and out
 * of the pager by hand.
 */
package com.star.app.tvhelper.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.star.app.tvhelper.domain.Category;

import java.util.List;

/**
 * Pages of fragments, titled by the names of the categories at the same positions. refresh
 * takes rebuilt lists; a page whose fragment is no longer in the list is dropped and rebuilt.
 */
public class FragmentPageAdapter extends FragmentStatePagerAdapter {

	private FragmentManager mFm;
	private List<Fragment> mFragments;
	/** 可为null，此时标题为空串 */
	private List<Category> mTitles;

	public FragmentPageAdapter(List<Fragment> fragments, List<Category> titles, FragmentManager fm) {
		super(fm);
		mFm = fm;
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

	/**
	 * A pager shown in another window than the activity's (PlayerMorePicker's popup) is out of the
	 * fragment manager's sight ("No view found for id"): its pages are added without a container
	 * and their views are put in the pager here.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (!inOtherWindow(container)) {
			return super.instantiateItem(container, position);
		}
		Fragment fragment = getItem(position);
		if (!fragment.isAdded()) {
			// The commit runs at once, so the fragment has gone through view creation before its
			// view is read on the next line. A fragment that is already added is reused as it is.
			mFm.beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
		}
		container.addView(fragment.getView());
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (!inOtherWindow(container)) {
			super.destroyItem(container, position, object);
			return;
		}
		container.removeView(((Fragment) object).getView());
		// The fragment is removed outright and its state is not saved, unlike on the superclass
		// path. Showing the page again re-adds the same instance from the list.
		mFm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
	}

	private static boolean inOtherWindow(ViewGroup container) {
		// A container that is not yet attached to a window, or whose context is not an Activity,
		// counts as being in the activity's window and goes to the superclass.
		return container.isAttachedToWindow() && container.getContext() instanceof Activity
				&& container.getRootView() != ((Activity) container.getContext()).getWindow().getDecorView();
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
		// Returning POSITION_NONE for a fragment missing from the current list makes the pager
		// destroy that page on notifyDataSetChanged. A fragment that is still found reports its
		// new index, so pages that only shifted are kept.
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Checks are made in order: a null list, a list shorter than the pager, then a null name.
		// Each of these gives an empty title instead of an exception.
		if (mTitles == null || position >= mTitles.size() || mTitles.get(position).getName() == null) {
			return "";
		}
		return mTitles.get(position).getName();
	}
}
