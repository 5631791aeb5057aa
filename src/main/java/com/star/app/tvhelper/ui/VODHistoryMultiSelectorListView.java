/*
 * Shows the user's watch history in a pull-to-refresh list, with a multi-select delete mode
 * inherited from UIMultiSelectorListView. getDataFromServer runs the history query on the shared
 * thread pool and maps failures to a login screen, error views or toasts. It then refills
 * mDataList and notifies the adapter from a ForeTask. Both pull gestures and refreshData start
 * that same fetch. VODHistoryAdapter draws each Content row and shows its checkbox only while the
 * multi-select list is shown. isSynchronousUpSucc reports deleted items to the server in the
 * background and tells the outcome by toast.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.domain.spi.AbstractContent;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.ArrayList;
import java.util.List;

public class VODHistoryMultiSelectorListView extends UIMultiSelectorListView<Content> implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Set by the pull callbacks before each fetch and read in the fetch's completion, where both
     * values clear and refill the list, so a pull-up reloads the whole history rather than
     * appending to it.
     */
    private boolean isRefreshAction = true;

    public VODHistoryMultiSelectorListView(Context context) {
        super(context);
    }

    public VODHistoryMultiSelectorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODHistoryMultiSelectorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initData(){
        // Creates the list the adapter reads; it starts empty until getDataFromServer fills it.
        mDataList = new ArrayList<Content>();
        mMultiSelectorAdapter = new VODHistoryAdapter();
    }

    /**
     * 获取服务器上的观看历史列表
     */
    public void getDataFromServer() {

        // Runs the query off the calling thread; every view change goes back through ForeTask or
        // the main handler.
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

            // A field of the anonymous Runnable rather than a local, so the ForeTask below can
            // read it after the try; it stays null when the query throws.
            List<Content> result = null;
            @Override
            public void run() {
                try {

                    // One call fetches the list with Integer.MAX_VALUE as its last argument;
                    // nothing here asks for further pages.
                    result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().queryRecentlyWatch(0,1, Integer.MAX_VALUE);
                } catch (Exception e) {
                    // The exception message picks the branch: "5" opens login for a result, "3"
                    // shows the no-network view and toast, the token-invalid code toasts and opens
                    // login, and any other message shows the server-error view and toast.
                    if ("5".equals(e.getMessage())) {
                        goToLogInActivity();
                    } else if ("3".equals(e.getMessage())) {
                        showErrorView(ErrorCodeConstants.NO_NETWORK);
                        showSafeToast(mContext.getResources().getString(R.string.product_purchase_no_network));
                    } else if (String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE).equals(e.getMessage())) {
                        // The toast goes through ForeTask because this catch runs on the pool
                        // thread.
                        new ForeTask(true) {
                            @Override
                            public void onFore() {
                                Toast.makeText(mContext, getResources().getString(R.string.token_invalidate), Toast.LENGTH_SHORT).show();
                            }
                        };
                        ActivityUtil.goActivity(mContext,LoginNewActivity.class);
                    } else {
                        showErrorView(ErrorCodeConstants.SERVER_ERROR);
                        showSafeToast(mContext.getResources().getString(R.string.product_purchase_server_error));
                    }
                    Log.e("star", this.getClass().getSimpleName() + ":initData" + "   " + e.toString());
                }

                // Runs after success and failure alike; after a failure result is null, so the
                // else branch also runs and shows the no-data hint.
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        // Ends the pull animation whichever way the fetch went.
                        mPullToRefreshListView.onRefreshComplete();
                        if(result != null && result.size() > 0) {
                            // Both branches replace mDataList with the fresh result and pass false
                            // to the title status.
                            if(isRefreshAction) {
                                mDataList.clear();
                                mDataList.addAll(result);
                                mTitleRightStatus.setTitleRightStatus(false);

                            }else{
                                mDataList.clear();
                                mDataList.addAll(result);
                                mTitleRightStatus.setTitleRightStatus(false);

                            }

                            // One adapter backs both lists (see setAdapter), so this one call
                            // redraws both from mDataList.
                            mMultiSelectorAdapter.notifyDataSetChanged();
                        } else {
                            // Empty and failed results both pass true and show the no-data hint.
                            mTitleRightStatus.setTitleRightStatus(true);
                            showErrorView(ErrorCodeConstants.REQUESTSUCCNODATA);
                        }
                    }
                };
            }
        });
    }

    /**
     * Requires mContext to be an Activity; the login result returns to that activity's
     * onActivityResult with request code 0.
     */
    private void goToLogInActivity() {

        Intent _Intent = new Intent(mContext,LoginNewActivity.class);
        _Intent.putExtra("isFromCloudCollectActivity",true);
        ((Activity)mContext).startActivityForResult(_Intent,0);
        showSafeToast(mContext.getResources().getString(R.string.product_purchase_not_login));
    }

    /**
     * Posts to the main handler so the pool thread can call it; ListViewHint fills mEmptyView for
     * the given code.
     */
    private void showErrorView(final int code) {
        MainUIHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                new ListViewHint().showViewByException(mContext,mEmptyView,code,null);
            }
        });
    }

    /**
     * Posts to the main handler like showErrorView, so toasts can be raised from the pool thread.
     */
    private void showSafeToast(final String message) {
        MainUIHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setAdapter(){
        // One adapter serves both the multi-select list and the pull-to-refresh list, so they show
        // the same mDataList.
        mMultiSelectorListView.setAdapter(mMultiSelectorAdapter);
        mPullToRefreshListView.setAdapter(mMultiSelectorAdapter);
        // Routes pull-down and pull-up gestures to the two callbacks below.
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void setOnItemClickListener() {
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Fixed route values passed to the player for every start from this list.
                String routeUrl = "0";
                Integer routeType = 2;
                // Positions from the pull-to-refresh list run one ahead of mDataList indexes, so a
                // tap on position 1 reads item 0.
                Content tempContent = mDataList.get(position - 1);
                // A null entry or status 0 starts no playback and only shows the not-exist toast.
                if (tempContent != null && tempContent.getStatus() != 0) {

                    PlayerUtil.startVodPlayer(mContext,tempContent,null,false,routeUrl,routeType);

                } else {
                    showSafeToast(mContext.getResources().getString(R.string.main_mine_collection_not_exist));
                }

            }
        });
    }

    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefreshAction = true;
        getDataFromServer();

    }

    /**
     * 上拉加载
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Marks a load-more, but the fetch still runs the same query and replaces the whole list.
        isRefreshAction = false;
        getDataFromServer();

    }

    /**
     * Fetches without touching isRefreshAction, so the value left by the last pull stays.
     */
    public void refreshData() {

        getDataFromServer();
    }

    /**
     * Rows come straight from mDataList, and item ids are their positions.
     */
    class VODHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // Inflates a row and caches its views in a ViewHolder tag only the first time;
            // recycled rows reuse the holder.
            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.fragment_collection_vod_item, null);
                viewHolder.mCheckbox = (ImageView)convertView.findViewById(R.id.id_checkbox);
                viewHolder.mVodPoster = (ImageView)convertView.findViewById(R.id.icon_iv);
                viewHolder.mVodTitle = (StarTextView)convertView.findViewById(R.id.title_stv);
                viewHolder.mVodDescription = (StarTextView)convertView.findViewById(R.id.desc_stv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            final Content item = mDataList.get(position);

            viewHolder.mVodTitle.setText(item.getName());
            viewHolder.mVodDescription.setText(item.getDescription());

            // Uses the first poster's URL when present; no posters or a null first URL sets the
            // default image, so a recycled row never keeps an old poster.
            if(item.getPosters() != null && item.getPosters().size() > 0) {
                if(item.getPosters().get(0).getImageURL() != null) {
                    ImageLoader.getInstance().displayImage(item.getPosters().get(0).getImageURL(), viewHolder.mVodPoster);
                } else {
                    viewHolder.mVodPoster.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vod_image_default));
                }
            } else {
                viewHolder.mVodPoster.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vod_image_default));
            }
            // isShowMultiSelectorLV comes from the superclass; the checkbox is set on every bind
            // so recycled rows follow the current mode.
            if(isShowMultiSelectorLV) {
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCheckbox.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView mCheckbox;
            ImageView mVodPoster;
            StarTextView mVodTitle;
            StarTextView mVodDescription;
        }
    }

    public void setTitleRightStatusInterface(ITitleRightStatus iTitleRightStatus) {
        // Must be set before any fetch finishes, since each completion calls it.
        mTitleRightStatus = iTitleRightStatus;
    }

    public boolean isMultiDeleteListViewShown() {
        // isShown is true only when the container and all its ancestors are visible.
        return mMultiSelectorListViewContainer.isShown();
    }

    @Override
    protected boolean isSynchronousUpSucc(final List<Content> pDeleteItems) {

        // The report runs on the pool thread, and its outcome reaches the user only by toast.
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            // This delete's own report, written on the pool thread and read by the UI task that
            // shows the toast. It stays null when the report throws.
            ReportPersonalResult isDeleteSuccess = null;

            @Override
            public void run() {

                // Both casts require mContext to be an Activity.
                SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);
                UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity)mContext,false);
                // Route "1", type 2 and the cancel-watching operation label this report.
                userActionInfo.setRouteUrl("1");
                userActionInfo.setRouteType(2);
                // The session id is set only when a session exists and its id is non-empty;
                // otherwise the field stays as getUserActionInfo built it.
                if(sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
                    userActionInfo.setSessionID(sessionInfoResult.getSessionID());
                }
                userActionInfo.setOperationType(UserOperationType.CANCEL_VODWATCHING);


                // Copies into a List<AbstractContent<?>> because the service takes that type; each
                // Content fits since it is an AbstractContent.
                List<AbstractContent<?>> abstractContent = new ArrayList<AbstractContent<?>>();
                for (Content content : pDeleteItems) {
                    abstractContent.add(content);
                }
                try {
                    isDeleteSuccess = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportRecentlyWatch(abstractContent, OperationType.DELETE,userActionInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        if (isDeleteSuccess != null) {
                            // Codes "0000" and "0" both count as success; any other code, or a
                            // null result, shows the failure toast.
                            if (isDeleteSuccess.getCode().equals("0000") || isDeleteSuccess.getCode().equals("0")) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_sucess), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
            }
        });

        // The report comes back on the pool thread after this returns, so no success is known yet;
        // the toast tells the outcome.
        return false;
    }
}
