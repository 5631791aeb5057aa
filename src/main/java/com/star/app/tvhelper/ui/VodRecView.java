/*
 * Fills the video-on-demand block of the recommendation screen: a titled grid whose adapter wraps
 * mContentList, a see-more link and an exception hint. showData copies a non-empty list into
 * mContentList and refreshes the grid, or else shows a network-failure or no-data hint that
 * carries the caller's retry listener. Tapping a tile starts the VOD player, but VIP content needs
 * a logged-in user first. The constructor casts the context to IJump2TargetFragment, so the host
 * must implement it.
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
import com.star.app.tvhelper.adapter.VODRecChannelGridViewAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.interfaces.IJump2TargetFragment;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功    能： 点播频道推荐View </p>
 */
public class VodRecView extends BaseRecView implements AdapterView.OnItemClickListener, View.OnClickListener {


    private View.OnClickListener mGetDataFromUpAgainListener;
    private IJump2TargetFragment mJump2TargetFragment;
    private VODRecChannelGridViewAdapter mRecChannelGridViewAdapter;
    private List<Content> mContentList;

    public VodRecView(Context context) {
        this(context, null);
    }

    public VodRecView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodRecView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The host (MainActivity or HomeActivity) switches to the target fragment.
        mJump2TargetFragment = (IJump2TargetFragment) mContext;
    }

    @Override
    public void initData() {
        // The list has to exist before setGridViewAdapter wraps it; showData then clears and
        // refills this same instance.
        mContentList = new ArrayList<Content>();
        mRecTitleTV.setText(mContext.getString(R.string.main_vod_btn));
        TextViewUtil.setLeftIamgeNoSpacing(mContext, mRecTitleTV, R.drawable.vod_rec_icon);
    }

    @Override
    public void setGridViewAdapter() {
        mRecChannelGridViewAdapter = new VODRecChannelGridViewAdapter(mContext, mContentList);
        mBaseGridView.setAdapter(mRecChannelGridViewAdapter);
    }

    @Override
    public void setGridViewOnClickListener() {
        mBaseGridView.setOnItemClickListener(this);
    }

    public void showData(List<Content> pDataList, boolean isException, View.OnClickListener pClickListener) {
        // Kept so the hint's retry action calls back into the caller; each call replaces it.
        mGetDataFromUpAgainListener = pClickListener;

        // A null or empty list leaves the previous items in place and only shows the hint, with
        // isException choosing between the network-failure and no-data codes.
        if (pDataList != null && pDataList.size() > 0) {
            mRecContainer.setVisibility(View.VISIBLE);
            mContentList.clear();
            mContentList.addAll(pDataList);
            mRecChannelGridViewAdapter.notifyDataSetChanged();
        } else {
            if (isException) {
                showViewByException(ErrorCodeConstants.NETWORK_REQUEST_FAILED);
            } else {
                showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
            }
        }
    }

    private void showViewByException(final int pCode) {
        // The hint is handed to ForeTask, and the grid is refreshed after it.
        new ForeTask(true) {
            @Override
            public void onFore() {
                listViewHint.showViewByException(mContext, mShowExceptionView, pCode, mGetDataFromUpAgainListener);
                mRecChannelGridViewAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void setListener() {
        this.mRecSeeMoreTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the see-more link is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.common_see_more:
                mJump2TargetFragment.jump2TargetFragment(2);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Content content = mContentList.get(position);
        // The category id becomes the route URL by string concatenation, so id 12 gives "12" and a
        // null id gives "null"; routeType is always 0 here.
        String routeUrl = content.getCategoryId() + "";
        Integer routeType = 0;


        // VIP content checks the login first; a null user opens the login screen and does not
        // start playback, so the user has to tap again after logging in.
        if (content.getVip()) {
            UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
                    .checkLogin();
            if (userInfo == null) {

                Intent intent = new Intent(mContext, LoginNewActivity.class);
                mContext.startActivity(intent);
            } else {
                PlayerUtil.startVodPlayer(mContext, mContentList.get(position), "", false, routeUrl, routeType);
                Log.e("vodrec", "推荐TAB点播推荐传值routeUrl:" + routeUrl + "=============routeType" + routeType);

            }
        } else {
            PlayerUtil.startVodPlayer(mContext, mContentList.get(position), "", false, routeUrl, routeType);
            Log.e("vodrec", "推荐TAB点播推荐传值routeUrl:" + routeUrl + "=============routeType" + routeType);

        }

    }

    @Override
    public void resetAdapterNull() {
        // Drops the adapter reference; showData and showViewByException use this field without a
        // null check.
        mRecChannelGridViewAdapter = null;
    }
}
