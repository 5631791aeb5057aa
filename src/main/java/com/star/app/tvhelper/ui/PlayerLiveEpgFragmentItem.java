/*
 * Shows one day's programme guide for a live channel inside StarLivePlayerActivity, and turns taps
 * on its rows into live play, catch-up play or a subscription request. The host sets the day index
 * and route data, then passes the programme list and channel through refresh. onResume binds that
 * data if it arrived before the list view existed, and MyEPGAdapter draws rows from the same
 * shared list. The day index is compared with TODAY_POSITION: lower means a past day, equal means
 * today, higher means a future day. Subscriptions run on a pool thread and mark the row as
 * subscribed when the server reports success.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.xutil.task.ForeTask;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.util.DateUtil;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.PlayUrlUtil;
import com.star.app.tvhelper.util.ReportPersonalResultUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.ArrayList;
import java.util.List;

public class PlayerLiveEpgFragmentItem extends BaseFragment {

    /**
     * Day index of today among the day fragments; any index below it is handled as a past day and
     * any index above it as a future day.
     */
    private final int TODAY_POSITION = 6;
    private View rootView;
    private Context mContext;

    private ListView mEpgListView;
    private MyEPGAdapter mEpgAdapter;
    private List<EpgContent> mEpgContentList;
    private LiveContent mLiveContent;
    /**
     * Day index set by the host; it decides whether rows offer catch-up, live play or
     * subscription, so it must be set before rows are drawn or tapped.
     */
    private int mFragmentPosition;
    /**
     * Row of the programme airing now. It is only assigned for today's fragment in refresh, so it
     * stays 0 for every other day.
     */
    private int curPlayEpgPosition = 0;
    /**
     * Set once today's live row has been checked and scrolled to, so later refreshes do not scroll
     * the list back to it.
     */
    private boolean isShowData = false;
    /**
     * Route data copied into every subscription report's user action info; it stays null until
     * setRouteURLAndType is called.
     */
    private String routeUrl;
    private Integer routeType;

    /**
     * Row the adapter highlights, but only while the activity's recorded day index matches this
     * fragment.
     */
    private int curSelectedPos = 0;
 
    public void setFragmentPosition(int fragmentPosition) {
        mFragmentPosition = fragmentPosition;
    }

    public void setRouteURLAndType(String pRouteUrl, Integer pRouteType) {
        routeUrl = pRouteUrl;
        routeType = pRouteType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached context is later cast to Activity and to StarLivePlayerActivity, so the host
        // activity must be a StarLivePlayerActivity.
        mContext = getActivity();
        // Inflated with no parent, so the root view gets no layout params from a container.
        rootView = inflater.inflate(R.layout.player_live_epg_fragment_item, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inflates a root here if onCreateView supplied none, so initView below always has a view
        // to search.
        if (rootView == null && getActivity() != null) {
            rootView = View.inflate(getActivity(), R.layout.player_live_epg_fragment_item, null);
        }
        // Runs on every resume, rebinding the list view and its click listener. The adapter is
        // only attached in refresh; data the host gave before the list was found is bound here.
        initView(rootView);
        if (mEpgListView.getAdapter() == null) {
            refresh(mEpgContentList, mLiveContent);
        }
    }

    private void initView(View rootView) {
        // Runs on each resume: the list is looked up again in rootView and the click listener is
        // reattached.
        mEpgListView = (ListView)rootView.findViewById(R.id.player_epg_pull_refresh_list);
        mEpgListView.setOnItemClickListener(onItemClickListener);

        // The request-prompt layout becomes the list's empty view, used while no adapter is
        // attached or the adapter has no rows.
        View loadingView = View.inflate(mContext,R.layout.common_net_request_prompt,null);
        mEpgListView.setEmptyView(loadingView);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // On past days every tap moves the selection to the tapped row and tells the activity
            // that this day owns the selection.
            if (mFragmentPosition < TODAY_POSITION) {
                curSelectedPos = position;
                if (mContext instanceof StarLivePlayerActivity) {
                    ((StarLivePlayerActivity) mContext).setmPlayerEpgFragmentItemPos(mFragmentPosition);
                }
            }
            // Rows up to the live one also move the selection. On non-today fragments
            // curPlayEpgPosition is 0, so only row 0 qualifies there, and future days never draw a
            // highlight because getView requires a day index up to today.
            if (position <= curPlayEpgPosition) {
                curSelectedPos = position;
                if (mContext instanceof StarLivePlayerActivity) {
                    ((StarLivePlayerActivity) mContext).setmPlayerEpgFragmentItemPos(mFragmentPosition);
                }
            }
            mEpgAdapter.notifyDataSetChanged();
            // Example with today's live row at 4: tapping 4 restarts live play, tapping 7
            // subscribes and tapping 2 plays catch-up. On a past day every row plays catch-up, and
            // on a future day every row subscribes. Playback only starts when getActivity is a
            // StarLivePlayerActivity.
            if (mFragmentPosition <= TODAY_POSITION) {
                mEpgListView.smoothScrollToPosition(position);
                if (getActivity() instanceof StarLivePlayerActivity) {
                    if (mFragmentPosition == TODAY_POSITION
                            && position == TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getCurrentEpgPosition()) {//当前正在播放的节目
                        //保存当前正在播放的节目单位置
                        SharedPreferences.Editor editor = TVHelperServiceFactory.sp.edit();
                        // The live row's index is stored under this key, and commit writes it
                        // synchronously before playback starts.
                        editor.putInt("cur_epg_play_position", position);
                        editor.commit();
                        ((StarLivePlayerActivity) getActivity()).setCatchUpControlBarVisible(false);
                        AbstractResource info160p = PlayUrlUtil.getVideoResource(mLiveContent.getLives(), RateType.FLUENCY);  //160p

                        AbstractResource info320p = PlayUrlUtil.getVideoResource(mLiveContent.getLives(), RateType.STANDARD);  //320p

                        AbstractResource info480p = PlayUrlUtil.getVideoResource(mLiveContent.getLives(), RateType.HIGH);  //480p

                        AbstractResource info720p = PlayUrlUtil.getVideoResource(mLiveContent.getLives(), RateType.SUPER);  //720p

                        // Each rate's URL stays an empty string when no resource of that rate is
                        // found; the four strings go to startLivePlayer with a null programme and
                        // the catch-up flag false.
                        String play160pUrl = "";

                        String play320pUrl = "";

                        String play480pUrl = "";

                        String play720pUrl = "";

                        if (info160p != null) {
                            play160pUrl = ((LiveResource) info160p).getUnicastURL();
                        }
                        if (info320p != null) {
                            play320pUrl = ((LiveResource) info320p).getUnicastURL();
                        }
                        if (info480p != null) {
                            play480pUrl = ((LiveResource) info480p).getUnicastURL();
                        }
                        if (info720p != null) {
                            play720pUrl = ((LiveResource) info720p).getUnicastURL();
                        }
                        ((StarLivePlayerActivity) getActivity()).startLivePlayer(mLiveContent, null, false, play160pUrl, play320pUrl, play480pUrl, play720pUrl);
                    } else if (mFragmentPosition == TODAY_POSITION
                            && position > TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getCurrentEpgPosition()) {
                        // Later rows of today have not started, so tapping them requests a
                        // subscription, the same as a row on a future day.
                        reportMyLiveSubscription(position);
                    } else {
                        ((StarLivePlayerActivity) getActivity()).setCatchUpControlBarVisible(true);
                        // The bounds check skips playback when the list is null or shorter than
                        // the tapped position. The four catch-up URLs are built for the same
                        // programme, one per rate, and passed with the catch-up flag true.
                        if (mEpgContentList != null && mEpgContentList.size() > position) {
                            String play160pUrl = PlayUrlUtil.getPlayUrl(mLiveContent, mEpgContentList.get(position), ContentServiceType.LOOKINGBACK, RateType.FLUENCY);

                            String play320pUrl = PlayUrlUtil.getPlayUrl(mLiveContent, mEpgContentList.get(position), ContentServiceType.LOOKINGBACK, RateType.STANDARD);

                            String play480pUrl = PlayUrlUtil.getPlayUrl(mLiveContent, mEpgContentList.get(position), ContentServiceType.LOOKINGBACK, RateType.HIGH);

                            String play720pUrl = PlayUrlUtil.getPlayUrl(mLiveContent, mEpgContentList.get(position), ContentServiceType.LOOKINGBACK, RateType.SUPER);

                            Log.v("EpgPlayer", "开始播放回看play160pUrl：" + play160pUrl);
                            Log.v("EpgPlayer", "开始播放回看play320pUrl：" + play320pUrl);
                            Log.v("EpgPlayer", "开始播放回看play480pUrl："  + play480pUrl);
                            Log.v("EpgPlayer", "开始播放回看play720pUrl：" + play720pUrl);

                            ((StarLivePlayerActivity) getActivity()).startLivePlayer(mLiveContent, mEpgContentList.get(position), true, play160pUrl, play320pUrl, play480pUrl, play720pUrl);
                        }
                    }
                }
            } else {
                reportMyLiveSubscription(position);
            }
        }

        /**
         * 预约节目
         *
         * @param position 节目在列表中的位置
         */
        private void reportMyLiveSubscription(final int position) {
            // Everything in run, including the login check, the network report and the toasts,
            // happens on the pool thread, and it reads mEpgContentList and position after the tap
            // has returned.
            TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
                @Override
                public void run() {
                    SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);
                    UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);
                    userActionInfo.setRouteUrl(routeUrl);
                    userActionInfo.setRouteType(routeType);
                    // The session ID is copied only when one exists and is non-empty; otherwise
                    // the user action info keeps whatever UserActionInfoUtil supplied.
                    if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
                        userActionInfo.setSessionID(sessionInfoResult.getSessionID());
                    }
                    userActionInfo.setOperationType(UserOperationType.SUBSCRIPTION);//预约
                    ReportPersonalResult result = null;
                    List<EpgContent> tempEPGContent = new ArrayList<EpgContent>();
                    // Only the tapped programme is sent, wrapped in a one-element list, so
                    // position must still be valid in mEpgContentList when the worker runs.
                    tempEPGContent.add(mEpgContentList.get(position));
                    try {
                        // With no logged-in user, the login screen opens and the method returns
                        // before reporting, so reportPersonalResult below is not reached.
                        UserInfo tempUserInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
                        if (tempUserInfo == null) {  //跳转到登录页面
                            Intent intent = new Intent(mContext, LoginNewActivity.class);
                            startActivity(intent);
                            return;
                        }
                        result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportMyLiveSubscription(mLiveContent, tempEPGContent, OperationType.ADD, userActionInfo);
                    } catch (StarAppException exception) {
                        // On an exception, result stays null and no toast is shown. The message is
                        // compared with two error code constants to decide whether to open the
                        // login screen; any other message is dropped.
                        String msg = exception.getMessage();
                        if (msg.equals(String.valueOf(ErrorCodeConstants.NOT_LOGIN))) {
                            Intent intent = new Intent(mContext, LoginNewActivity.class);
                            mContext.startActivity(intent);
                        }
                        if (exception.getMessage().equals(String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE))) { //跳转到登录页面
                            ActivityUtil.goActivity(mContext, LoginNewActivity.class);
                        }
                    }
                    if (result != null) {
                        // Codes "0" and "0000" both count as success, "0403" shows the
                        // outdated-failure message, and any other code shows the general failure
                        // message.
                        if (result.getCode().equals("0")
                                || result.getCode().equals("0000")) {
                            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.live_yuyue_succ));
                            // The subscription flag and the list redraw go through ForeTask's
                            // onFore instead of running directly on the pool thread; the flag
                            // makes getView show the subscribed label for that row.
                            new ForeTask(true) {
                                @Override
                                public void onFore() {
                                    mEpgContentList.get(position).setSubscription(true);
                                    mEpgAdapter.notifyDataSetChanged();
                                }
                            };
                        } else if (result.getCode().equals("0403")) {
                            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.live_yuyue_outdate_fail));
                        } else {
                            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.live_yuyue_fail));
                        }
                    }
                    // Called for every outcome that reaches this point, including a null result
                    // after a caught exception.
                    ReportPersonalResultUtil.reportPersonalResult(mContext, result);
                }
            });
        }
    };

    public void refresh(List<EpgContent> pEpgContentList, LiveContent pLiveContent) { //刷新数据
        mEpgContentList = pEpgContentList;
        mLiveContent = pLiveContent;
        // The fields are stored even when the data is empty or null. The adapter is only rebuilt
        // when there is content and initView has already found the list view. If refresh runs
        // before onResume, onResume binds the stored data.
        if (pEpgContentList != null && pEpgContentList.size() != 0 && pLiveContent != null) {
            if (mEpgListView != null) { //防止NPE
                // Each refresh builds a new adapter so the list shows the new data, and the click
                // listener is rebound with it.
                mEpgAdapter = new MyEPGAdapter();
                mEpgListView.setAdapter(mEpgAdapter);
                mEpgListView.setOnItemClickListener(onItemClickListener); //实现回看跳转与预约
                // Only today's fragment reads the live position, and only until isShowData is set;
                // the selection starts on the live row. Example: with 20 programmes and live row
                // 5, row 5 is checked and scrolled to. With a live index of 25, both steps are
                // skipped and isShowData stays false, so the next refresh tries again.
                if (mFragmentPosition == TODAY_POSITION) {
                    if (!isShowData) {
                        curPlayEpgPosition = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getCurrentEpgPosition();//当前播放的位置
                        curSelectedPos = curPlayEpgPosition;
                        if (curPlayEpgPosition < mEpgContentList.size()) {
                            isShowData = true;
                            mEpgListView.setItemChecked(curPlayEpgPosition, true); //置焦点
                            mEpgListView.smoothScrollToPosition(curPlayEpgPosition);
                        }
                    }
                }
                mEpgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the fragment's mEpgContentList directly instead of keeping its own copy, so every row
     * reflects the list last passed to refresh.
     */
    class MyEPGAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEpgContentList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEpgContentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A single holder field shared by all getView calls; it only holds the holder of the row
         * currently being built.
         */
        ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.player_live_epg_detail_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Casts the context to StarLivePlayerActivity unconditionally. Comparing with the
            // activity's stored day index means only the day fragment last marked through
            // setmPlayerEpgFragmentItemPos draws the highlight.
            int mPlayerEpgFragmentItemPos = ((StarLivePlayerActivity) mContext).getmPlayerEpgFragmentItemPos();
            if (position == curSelectedPos && mFragmentPosition <= TODAY_POSITION && mPlayerEpgFragmentItemPos == mFragmentPosition) {
                viewHolder.mEpgItem
                        .setBackgroundColor(getResources().getColor(R.color.main_bottom_tab_select_new));
            } else {
                viewHolder.mEpgItem.setBackgroundColor(getResources().getColor(org.libsdl.app.R.color.white));
            }

            // Today's rows split at curPlayEpgPosition into live, subscribable and catch-up rows.
            // Earlier days label every row as catch-up. Later days show subscribe or subscribed
            // from each row's subscription flag.
            if (mFragmentPosition == TODAY_POSITION) { //今天的节目
                if (position == curPlayEpgPosition) { //直播中的节目
                    viewHolder.mTypeTV.setText("直播中");
                    viewHolder.mTypeImage.setImageResource(R.drawable.player_video_epg);//imageview 换背景图片，
                    viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
                } else if (position > curPlayEpgPosition) { //未开始的节目
                    EpgContent epgContent = mEpgContentList.get(position);
                    if (epgContent != null && epgContent.getSubscription()) {
                        viewHolder.mTypeTV.setText("已预约");
                        viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
                    } else {
                        viewHolder.mTypeTV.setText("预约");
                        viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
                    }
                    viewHolder.mTypeImage.setImageResource(R.drawable.appointment);
                    // Setting the blank background here replaces the colour set above, so
                    // subscribable rows never show the highlight.
                    viewHolder.mEpgItem.setBackgroundResource(R.drawable.common_blank);
                } else {
                    viewHolder.mTypeTV.setText("回看");
                    viewHolder.mTypeImage.setImageResource(R.drawable.player_video_old_epg);
                    viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
                }
            } else if (mFragmentPosition < TODAY_POSITION) {
                viewHolder.mTypeTV.setText("回看");
                viewHolder.mTypeImage.setImageResource(R.drawable.player_video_old_epg);
                viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
            } else { //预约
                EpgContent epgContent = mEpgContentList.get(position);
                if (epgContent != null && epgContent.getSubscription()) {
                    viewHolder.mTypeTV.setText("已预约");
                    viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
                } else {
                    viewHolder.mTypeTV.setText("预约");
                    viewHolder.mTypeTV.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
                }
                viewHolder.mTypeImage.setImageResource(R.drawable.appointment);
                viewHolder.mEpgItem.setBackgroundResource(R.drawable.common_blank);
                // Only this branch forces the label and icon visible; the other branches keep
                // whatever visibility the layout or the recycled view already had.
                viewHolder.mTypeTV.setVisibility(View.VISIBLE);
                viewHolder.mTypeImage.setVisibility(View.VISIBLE);
            }
            // Name and start time are filled for every row after the branch-specific label; the
            // start time is formatted by DateUtil.data2Str.
            EpgContent item = mEpgContentList.get(position);
            viewHolder.mNameTV.setText(item.getName());
            viewHolder.mTimeTV.setText(DateUtil.data2Str(item.getStartTime()));  //请确保有效日期
            return convertView;
        }

        private class ViewHolder {
            TextView mTimeTV;
            TextView mNameTV;
            TextView mTypeTV;
            ImageView mTypeImage;
            LinearLayout mEpgItem;

            /**
             * Looks up the five row views once per inflated row, so recycled rows can skip
             * findViewById.
             */
            public ViewHolder(View view) {
                mTimeTV = (TextView) view.findViewById(R.id.epg_date);
                mNameTV = (TextView) view.findViewById(R.id.epg_name);
                mTypeTV = (TextView) view.findViewById(R.id.epg_type);
                mTypeImage = (ImageView) view.findViewById(R.id.epg_type_icon);
                mEpgItem = (LinearLayout) view.findViewById(R.id.epg_item);
            }

        }
    }
}
