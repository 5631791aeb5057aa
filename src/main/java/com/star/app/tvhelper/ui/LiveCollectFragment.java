/*
 * Shows the saved live list by inflating a layout that holds a LiveCollectMultiSelectorListView
 * and passing the host's calls on to it: toggling multi-select, asking whether the delete list is
 * shown, and reloading from the server. It gives the list an ITitleRightStatus callback that casts
 * the host to CloudColletActivity and calls setTitleRightHide with the flag and 1, so this
 * fragment needs that activity as host.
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

public class LiveCollectFragment extends BaseFragment {
	
	private Context mContext;
	private LiveCollectMultiSelectorListView mLiveCollectMultiSelectorListView;
	private ITitleRightStatus mTitleRightStatus;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_live_collect, null);
		// Order matters: the list view must be found and the callback built before setInterface
		// hands the callback to the list.
		initView(rootView);
		initInterface();
		setInterface();
		return rootView;
	}
	
	private void setInterface() {
		mLiveCollectMultiSelectorListView.setTitleRightStatusInterface(mTitleRightStatus);
	}

	private void initInterface() {
		mTitleRightStatus = new ITitleRightStatus() {
			
			@Override
			public void setTitleRightStatus(boolean isHide) {
				((CloudColletActivity)getActivity()).setTitleRightHide(isHide, 1);
			}
		};
	}

	private void initView(View rootView) {
		mLiveCollectMultiSelectorListView = (LiveCollectMultiSelectorListView) rootView.findViewById(R.id.live_collect_listview);
	}
	
	/**
	 * This and the methods below use the list view found in onCreateView, so they need the view to
	 * have been created first.
	 */
	public void showMultiSelectorListView(boolean isShowMultiSelectorLV){
		mLiveCollectMultiSelectorListView.showMultiSelectorListView(isShowMultiSelectorLV);
	}
	
	public boolean isMultiDeleteListViewShown() {
		return mLiveCollectMultiSelectorListView.isMultiDeleteListViewShown();
	}

	public void refreshLiveCollectFragmentData() {
		mLiveCollectMultiSelectorListView.getDataFromServer();
	}
}
