/*
 * A fragment that hosts the VOD collection multi-select list and forwards show, query and refresh
 * calls to it. Title-bar visibility requests from the list are passed on to the hosting
 * CloudColletActivity.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.tvhelper.activity.CloudColletActivity;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.ui.shanxi.R;

public class VODCollectFragment extends BaseFragment {

	private Context mContext;
	private ITitleRightStatus mTitleRightStatus;
	private VodCollectMultiSelectorListView mVodCollectMultiSelectorListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View root  = inflater.inflate(R.layout.fragment_vod_collect, null);
		initView(root);
		// initInterface must run before setInterface, or the list would receive a null status
		// listener.
		initInterface();
		setInterface();
		return root;
	}
	
	private void setInterface(){
		mVodCollectMultiSelectorListView.setTitleRightStatusInterface(mTitleRightStatus);
	}
	
	private void initInterface(){
		mTitleRightStatus = new ITitleRightStatus() {
			
			@Override
			public void setTitleRightStatus(boolean hide) {
				((CloudColletActivity)getActivity()).setTitleRightHide(hide,2);
			}
		};
	}

	private void initView(View root) {
		mVodCollectMultiSelectorListView = (VodCollectMultiSelectorListView) root.findViewById(R.id.vod_collect_listview);
	}


	/**
	 * Needs onCreateView to have run, because the list view is only found there.
	 */
	public void showMultiSelectorListView(boolean isShowMultiSelectorLV) {
		mVodCollectMultiSelectorListView.showMultiSelectorListView(isShowMultiSelectorLV);
	}
	
	/**
	 * Returns false before the view exists, so callers can use it at any time.
	 */
	public boolean isMultiDeleteListViewShown() {
		if (mVodCollectMultiSelectorListView != null && mVodCollectMultiSelectorListView.isMultiDeleteListViewShown()) {
			return true;
		}
		return false;
	}
	/**
	 * 刷新点播收藏列表
	 */
	public void refreshVodCollectFragmentData() {
		mVodCollectMultiSelectorListView.getDataFromServer();
	}
}
