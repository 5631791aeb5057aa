/*
 * Shows recommended live channels as a grid block with a title, a "see more" link and an error or
 * empty hint. The adapter is built on the same list object that showData later clears and refills,
 * so new rows appear without a new adapter. Tapping a tile opens the live player, first sending
 * users who are not logged in to the login screen when the item is VIP.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.xutil.task.ForeTask;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.adapter.RecChannelGridViewAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.interfaces.IJump2TargetFragment;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRecView extends BaseRecView implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Reads mLiveContentList, so initData must create that list before setGridViewAdapter builds
	 * this adapter.
	 */
	private RecChannelGridViewAdapter mRecChannelGridViewAdapter;
	private List<LiveContent> mLiveContentList;
	private IJump2TargetFragment mJump2TargetFragment;
	private View.OnClickListener mGetDataFromUpAgainListener;

	public LiveRecView(Context pContext) {
		this(pContext, null);
	}

	public LiveRecView(Context pContext, AttributeSet pAttributeSet) {
		this(pContext, pAttributeSet, 0);
	}

	public LiveRecView(Context pContext, AttributeSet pAttributeSet,
			int pDefStyle) {
		super(pContext, pAttributeSet, pDefStyle);
		// The host (MainActivity or HomeActivity) switches to the target fragment.
		mJump2TargetFragment = (IJump2TargetFragment) mContext;
	}

	@Override
	public void initData() {
		mLiveContentList = new ArrayList<LiveContent>();
		mRecTitleTV.setText(mContext.getString(R.string.main_live_btn));
		TextViewUtil.setLeftIamgeNoSpacing(mContext, mRecTitleTV,
				R.drawable.live_rec_icon);
	}

	@Override
	public void setGridViewAdapter() {
		mRecChannelGridViewAdapter = new RecChannelGridViewAdapter(mContext,mLiveContentList);
		mBaseGridView.setAdapter(mRecChannelGridViewAdapter);
	}

	@Override
	public void setGridViewOnClickListener() {
		mBaseGridView.setOnItemClickListener(this);
	}

	public void showData(List<LiveContent> pDataList, boolean isException,View.OnClickListener pClickListener) {
		// Kept so the hint view's retry action always uses the listener from the latest showData
		// call.
		mGetDataFromUpAgainListener=pClickListener;
		// Null and an empty list are both treated as "nothing to show" and go to the hint branch.
		if (pDataList != null && pDataList.size() > 0) {
			mRecContainer.setVisibility(View.VISIBLE);
			// The list is changed in place rather than replaced, because the adapter holds this
			// same list object.
			mLiveContentList.clear();
			mLiveContentList.addAll(pDataList);
			mRecChannelGridViewAdapter.notifyDataSetChanged();
		} else {
			if (isException) {
				// NETWORK_REQUEST_FAILED marks a failed request; a successful request with no rows uses
				// REQUESTSUCCNODATA instead.
				showViewByException(ErrorCodeConstants.NETWORK_REQUEST_FAILED);
			} else {
				showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
			}
		}
	}
	/**
	 * The hint update and adapter refresh are wrapped in a ForeTask and done in its onFore
	 * callback.
	 */
	private void showViewByException(final int pCode){
		new ForeTask(true) {
			public void onFore() {
				listViewHint.showViewByException(mContext,mShowExceptionView, pCode,mGetDataFromUpAgainListener);
				mRecChannelGridViewAdapter.notifyDataSetChanged();
			}
			
		};
	}
	@Override
	public void setListener() {
		mRecSeeMoreTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View pV) {
		// Only the "see more" view is handled; any other clicked view is ignored.
		if (pV.getId() == R.id.common_see_more) {
			// Passes 1 to the host, which does the switch.
			mJump2TargetFragment.jump2TargetFragment(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> pArg0, View pArg1, int pIndex, long id) {
		// pIndex indexes the same list the adapter shows, so the row and the tapped tile match.
		LiveContent liveContent = mLiveContentList.get(pIndex);
		// The category id is turned into a string, for example 12 becomes "12".
		String routeUrl="" + liveContent.getCategoryId();
		Integer routeType= 0;
		if (liveContent.getVip()) {
			UserInfo mUserInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
			// With no logged-in user the login screen opens and no playback starts, so the user
			// must tap again after logging in.
			if (mUserInfo == null) {
				Intent intent = new Intent(mContext, LoginNewActivity.class);
				mContext.startActivity(intent);
			} else {
				// preId is passed as a string, for example 305 becomes "305".
				PlayerUtil.startLivePlayer(mContext, liveContent, liveContent.getPreId() + "",false, routeUrl, routeType);
				Log.e("LiveLog","推荐TAB直播推荐传值routeUrl:"+routeUrl+"=============routeType"+routeType);
			}
		} else {
			PlayerUtil.startLivePlayer(mContext, liveContent, liveContent.getPreId() + "",false, routeUrl, routeType);
			Log.e("LiveLog","推荐TAB直播推荐传值routeUrl:"+routeUrl+"=============routeType"+routeType);
		}
	}

	@Override
	public void resetAdapterNull() {
		mRecChannelGridViewAdapter = null;
	}

}
