/*
 * Feeds a ViewPager with a fixed list of fragments and titles, and runs the fragment transactions
 * itself instead of leaving them to a library adapter. Each instantiateItem and destroyItem call
 * adds to one shared pending transaction, and finishUpdate commits it at the end of the pager's
 * update pass. Pages leaving the pager's range are detached rather than removed, so coming back to
 * a page reattaches the same instance.
 */
package com.star.app.tvhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Collection pages. Each fragment is added under its simple class name as tag
 * ("LiveCollectFragment", "VODCollectFragment"), so the host finds it with findFragmentByTag.
 */
public class CollectFragmentPageAdapter extends PagerAdapter {

	private List<Fragment> mFragments;
	private List<String> mTitles;
	private FragmentManager mFragmentManager;
	/**
	 * Pending transaction for the current update pass. It is null between passes and is created by
	 * whichever of instantiateItem or destroyItem runs first.
	 */
	private FragmentTransaction mCurTransaction;

	public CollectFragmentPageAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
		mFragments = fragments;
		mTitles = titles;
		mFragmentManager = fm;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		Fragment fragment = mFragments.get(position);
		if (fragment.isAdded()) {
			// 离开缓存范围时只是detach，这里重新attach
			mCurTransaction.attach(fragment);
		} else {
			mCurTransaction.add(container.getId(), fragment, fragment.getClass().getSimpleName());
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// The commit runs synchronously, so the fragments' views exist before the pager calls
			// isViewFromObject. State loss is allowed so that a pass after onSaveInstanceState
			// does not throw.
			mCurTransaction.commitNowAllowingStateLoss();
			mCurTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
