/*
 * Lists the episodes of a VOD series in a grid and starts the player for the tapped one.
 * getInstance puts the series into the arguments; onCreateView reads it back, sets the grid up
 * with a hint view as its empty view, then starts getVODChildContent. That fetch shows the loading
 * hint and asks the VOD service for the series detail and then its children on the thread pool. A
 * ForeTask then binds a new adapter and click listener over a copy of the children. A request
 * failure shows a retry hint whose tap runs the fetch again, and startPlayerActivity builds the
 * player intent from the tapped episode's rate-specific URLs.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.adapter.VODPackageGridViewAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class VODPackageEpisFragment extends BaseFragment {

    /**
     * Set by getInstance and replaced in onCreateView with getActivity(); startPlayerActivity
     * casts it to Activity.
     */
    private Context mContext;

    /**
     * The series, read back from the arguments in onCreateView.
     */
    private Content mContent;

    private PullToRefreshGridView mPullRefreshGridView;

    private VODPackageGridViewAdapter mContentAdapter;

    /**
     * Written on the pool thread and read by the ForeTask and by startPlayerActivity; a tap's grid
     * position indexes it directly.
     */
    private List<Content> teleplayContents;

    /**
     * The grid's empty view; emptyHintPage switches between its loading and after-loading layouts.
     */
    private View loadingView;

    private View rootView;

    /**
     * The content goes in the fragment's arguments, which the system keeps when it recreates the
     * fragment; the context is the activity the view is created in.
     */
    public static VODPackageEpisFragment getInstance(Context context,Content content) {
        VODPackageEpisFragment vodPackageEpisFragment = new VODPackageEpisFragment();

        vodPackageEpisFragment.mContext = context;

        Bundle args = new Bundle();
        args.putSerializable("VodContent", content);
        vodPackageEpisFragment.setArguments(args);

        return vodPackageEpisFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vod_teleplay_episode_info,container,false);
        // A recreated fragment never went through getInstance, so the context is taken here,
        // before initialization inflates with it.
        mContext = getActivity();
        mContent = (Content) getArguments().getSerializable("VodContent");

        // The grid and hint view must exist before the fetch, whose first step updates
        // loadingView.
        initialization();

        getVODChildContent();

        return rootView;
    }

    private void getVODChildContent() {
        // Shows the loading layout before the request starts; a retry from the hint page comes
        // through here too.
        emptyHintPage(ErrorCodeConstants.REQUESTINGNETWORK);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            @Override
            public void run() {
                // Only StarAppException is caught; on it the hint page shows the failure and the
                // method returns before anything is bound.
                try {
                    // The service answers the children of the series whose detail it loaded last,
                    // and empties that list when the next detail (the player's) loads: keep a copy.
                    TVHelperServiceFactory.tvHelperServiceFactory.getVodService().getVODDetailContent(mContent, null);
                    List<Content> children = TVHelperServiceFactory.tvHelperServiceFactory.getVodService()
                            .getVODChildContent(mContent, 0, 1, Integer.MAX_VALUE);
                    // A null child list becomes an empty one, so the size check below never sees
                    // null.
                    teleplayContents = children == null ? new ArrayList<Content>() : new ArrayList<Content>(children);
                } catch (StarAppException e) {
                    showCatchException(e);
                    return;
                }
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        //填充数据
                        if (teleplayContents.size() == 0) {
                            // An empty list shows the no-data hint page. The grid is still
                            // bound below.
                            emptyHintPage(ErrorCodeConstants.REQUESTSUCCNODATA);
                        }
                        mPullRefreshGridView.onRefreshComplete();



                        // A new adapter is bound on each successful fetch, so a retry replaces the
                        // grid's contents.
                        mContentAdapter = new VODPackageGridViewAdapter(mContext, teleplayContents);
                        mPullRefreshGridView.setAdapter(mContentAdapter);
                        mPullRefreshGridView
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        // Marks the tapped cell as selected and invalidates the
                                        // grid so the cells redraw with the new selection before
                                        // the player opens.
                                        mContentAdapter
                                                .setSelectedPosition(position);
                                        mContentAdapter
                                                .notifyDataSetInvalidated();
                                        startPlayerActivity(position);
                                    }
                                });
                    }
                };
            }
        });
    }

    private void initialization() {

        mPullRefreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.teleplayGrid);
        // Pull gestures are turned off; the grid loads only through getVODChildContent.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);

        loadingView = View.inflate(mContext, R.layout.common_net_request_prompt, null);
        // While the grid has no adapter or no items the hint view is shown, so loading, failure
        // and no-data states all appear in it.
        mPullRefreshGridView.setEmptyView(loadingView);
    }


    /**
     * Messages "0" to "3" become the same code for the hint page; any other message leaves the
     * page as it is, so the loading layout set at the start of the fetch stays.
     */
    private void showCatchException(Exception e) {
        String _Flag = e.getMessage();
        if (_Flag.equals("0")) {
            emptyHintPage(0);
        } else if (_Flag.equals("1")) {
            emptyHintPage(1);
        } else if (_Flag.equals("2")) {
            emptyHintPage(2);
        } else if (_Flag.equals("3")) {
            emptyHintPage(3);
        }
    }

    private void emptyHintPage(final int pFlag) {
        // Goes through ForeTask so the pool thread can call it; the hint's views are looked up in
        // loadingView on each call.
        new ForeTask(true) {
            @Override
            public void onFore() {
                final LinearLayout _LoadingHint = (LinearLayout) loadingView.findViewById(R.id.loding_hint);
                final LinearLayout _AfterLoadingHint = (LinearLayout) loadingView.findViewById(R.id.after_loding_hint_layout);
                ImageView _HintImageView = (ImageView) loadingView.findViewById(R.id.hint_image);
                TextView _HintTxt = (TextView) loadingView.findViewById(R.id.hint_txt);
                if (pFlag == ErrorCodeConstants.REQUESTINGNETWORK) {
                    _LoadingHint.setVisibility(View.VISIBLE);
                    _AfterLoadingHint.setVisibility(View.GONE);
                } else if (pFlag == 0 || pFlag == 1
                        || pFlag == 2 || pFlag == 3) {
                    _LoadingHint.setVisibility(View.GONE);
                    _AfterLoadingHint.setVisibility(View.VISIBLE);
                    _HintImageView.setImageResource(R.drawable.common_click_refresh_selector);
                    _HintImageView.setClickable(true);
                    _HintImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            _LoadingHint.setVisibility(View.VISIBLE);
                            _AfterLoadingHint.setVisibility(View.GONE);
                            getVODChildContent();
                        }
                    });
                    _HintTxt.setText("requst failed" + pFlag);
                } else if (pFlag == ErrorCodeConstants.REQUESTSUCCNODATA) {
                    // The no-data page turns clicks off, so it offers no retry; any code not
                    // matched here changes nothing.
                    _HintImageView.setClickable(false);
                    _LoadingHint.setVisibility(View.GONE);
                    _AfterLoadingHint.setVisibility(View.VISIBLE);
                    _HintImageView.setImageResource(R.drawable.common_no_data_startvhelper);
                    _HintTxt.setText("no data found" + pFlag);
                }
            }
        };
    }

    private void startPlayerActivity(int position) {
        // Only reached from the click listener, which is bound after teleplayContents was set.
        Content content = teleplayContents.get(position);

        // The player loads the series and plays this episode of it.
        Intent intent = new Intent(mContext, StarVodPlayerActivity.class);
        // preID carries the series id as a String, and childContentId carries the episode id as a
        // long.
        intent.putExtra("preID", String.valueOf(mContent.getPreId()));
        intent.putExtra("childContentId", content.getPreId().longValue());

        Bundle bundle = new Bundle();

        // An episode with no videos gets only the error toast, and no player starts.
        if (content.getVideos() != null
                && content.getVideos().size() > 0) {


            // One URL and one resource per rate; the flag choice below tests each URL with
            // TextUtils.isEmpty, which treats null and "" alike.
            String play180pUrl = PlayUrlUtil.getVODPlayUrl(content,RateType.FLUENCY);

            String play320pUrl = PlayUrlUtil.getVODPlayUrl(content,RateType.STANDARD);

            String play480Url = PlayUrlUtil.getVODPlayUrl(content,RateType.HIGH);

            String play720pUrl = PlayUrlUtil.getVODPlayUrl(content,RateType.SUPER);

            AbstractResource info180p = PlayUrlUtil.getVideoResource(content.getVideos(),RateType.FLUENCY);
            AbstractResource info320p = PlayUrlUtil.getVideoResource(content.getVideos(),RateType.STANDARD);
            AbstractResource info480p = PlayUrlUtil.getVideoResource(content.getVideos(),RateType.HIGH);
            AbstractResource info720p = PlayUrlUtil.getVideoResource(content.getVideos(),RateType.SUPER);

            // The title key receives the same value as path180p.
            bundle.putString("title", play180pUrl);
            bundle.putString("path180p", play180pUrl);
            bundle.putString("path320p", play320pUrl);
            bundle.putString("path480p", play480Url);
            bundle.putString("path720p", play720pUrl);

            bundle.putSerializable("info180p", info180p);
            bundle.putSerializable("info320p", info320p);
            bundle.putSerializable("info480p", info480p);
            bundle.putSerializable("info720p", info720p);



            bundle.putBoolean("isLiveUrl", false);

            bundle.putBoolean("isSwitch", false);
            // 优先使用标准码率，否则按流畅、高清、超清顺序选择
            if (TextUtils.isEmpty(play320pUrl)) {
                if (!TextUtils.isEmpty(play180pUrl)) {
                    bundle.putInt("playFlag", 1001);
                } else if (!TextUtils.isEmpty(play480Url)) {
                    bundle.putInt("playFlag", 1003);
                } else if (!TextUtils.isEmpty(play720pUrl)) {
                    bundle.putInt("playFlag", 1004);
                }
            } else {
                bundle.putInt("playFlag", 1002);
            }


            intent.putExtras(bundle);
            // Request code 1002 returns the player's result to this fragment's onActivityResult.
            startActivityForResult(intent, 1002);
            ((Activity) mContext).overridePendingTransition(
                    android.R.anim.fade_out, android.R.anim.fade_in);

        } else {
            Toast.makeText(mContext, getResources().getString(R.string.living_show_error), Toast.LENGTH_LONG).show();
        }
    }
}
