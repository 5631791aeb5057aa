/*
 * Multi-select list of the user's on-demand collection, with pull-to-refresh loading and batch
 * removal. A pull in either direction sets isRefreshAction and calls getDataFromServer. That
 * method queries the collection on a pool thread and maps failures to login, toast or empty-view
 * handling. It then replaces the inherited mDataList and notifies the adapter from a ForeTask. The
 * adapter binds the title, description, first poster and a checkbox that shows only in
 * multi-select mode. Item taps open the player. isSynchronousUpSucc reports the selected items as
 * deleted in the background and tells the result by toast.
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

/**
 * 多选删除控件
 */

public class VodCollectMultiSelectorListView extends UIMultiSelectorListView<Content> implements
		PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Set by the two pull handlers. getDataFromServer takes the same clear-and-replace path for
	 * both values, so a pull up reloads the whole list rather than appending to it.
	 */
	private boolean isRefreshAction = true; // 是否是刷新动作

	public VodCollectMultiSelectorListView(Context context) {
		super(context);
	}

	public VodCollectMultiSelectorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VodCollectMultiSelectorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initData() {
		// Creates the list and adapter used by the inherited views. The adapter reads mDataList
		// directly, so this list object must stay the same and only be cleared and refilled.
		mDataList = new ArrayList<Content>();
		mMultiSelectorAdapter = new vodCollectionAdapter();
	}

	protected void getDataFromServer() {
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// Held as a field of the Runnable so that the ForeTask below can read it after the
			// try. It stays null when the query throws.
			List<Content> result = null;

			@Override
			public void run() {
				try {
					result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
							.queryMyVODCollection(0, 1, Integer.MAX_VALUE);
				} catch (Exception e) {
					// The exception message carries an error code. "5" sends the user to login and
					// "3" means no network. The token-invalid code shows a toast and opens the
					// login screen, and any other message is treated as a server error.
					if ("5".equals(e.getMessage())) {

						// 未登录的处理
						goToLogInActivity();

					} else if ("3".equals(e.getMessage())) {
						showErrorView(ErrorCodeConstants.NO_NETWORK);

						showSafeToast(mContext.getResources().getString(R.string.product_purchase_no_network));
					} else if (String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE).equals(e.getMessage())) {
						new ForeTask(true) {
							@Override
							public void onFore() {
								Toast.makeText(mContext, getResources().getString(R.string.token_invalidate),
										Toast.LENGTH_SHORT).show();
							}
						};
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					} else {
						showErrorView(ErrorCodeConstants.SERVER_ERROR);
						showSafeToast(mContext.getResources().getString(R.string.product_purchase_server_error));
					}

					Log.e("star", getClass().getSimpleName() + ":" + "initData" + "   " + e.toString());
				}
				// Built after both success and failure. After a failure, result is null, so this
				// path also shows the no-data view and sets the title right status to true.
				new ForeTask(true) {
					public void onFore() {

						// Ends the pull animation whatever the outcome.
						mPullToRefreshListView.onRefreshComplete();

						if (result != null && result.size() > 0) {
							if (isRefreshAction) {
								mDataList.clear();
								mDataList.addAll(result);

								// false is passed when items arrived and true when nothing came
								// back.
								mTitleRightStatus.setTitleRightStatus(false);
							} else {
								mDataList.clear();
								mDataList.addAll(result);

								mTitleRightStatus.setTitleRightStatus(false);
							}

							mMultiSelectorAdapter.notifyDataSetChanged();
						} else {
							mTitleRightStatus.setTitleRightStatus(true);

							showErrorView(ErrorCodeConstants.REQUESTSUCCNODATA);
						}
					}
				};
			}
		});
	}

	/**
	 * 跳转到登陆页面
	 */
	private void goToLogInActivity() {
		// Launched for a result with request code 0 and the isFromCloudCollectActivity extra set
		// to true, which needs mContext to be an Activity.
		Intent logIn = new Intent(mContext, LoginNewActivity.class);
		logIn.putExtra("isFromCloudCollectActivity", true);
		((Activity) mContext).startActivityForResult(logIn, 0);

		showSafeToast(mContext.getResources().getString(R.string.product_purchase_not_login));
	}

	/**
	 * 展示没有数据的 view
	 */
	private void showErrorView(final int code) {
		// Posted to the main handler so the pool thread can call it. ListViewHint picks the
		// empty-view content from the code.
		MainUIHandler.handler().post(new Runnable() {

			@Override
			public void run() {
				ListViewHint listViewHint = new ListViewHint();

				listViewHint.showViewByException(mContext, mEmptyView, code, null);
			}
		});
	}

	/**
	 * 安全显示 Toast
	 * 
	 * @param message
	 *            需要显示的信息
	 */
	private void showSafeToast(final String message) {
		// Posting to the main handler lets code on the pool thread show a toast.
		MainUIHandler.handler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void setAdapter() {
		// The adapter is set on both lists. The pull-to-refresh list also gets this view as its
		// refresh listener, which is how pulls reach getDataFromServer.
		mMultiSelectorListView.setAdapter(mMultiSelectorAdapter);
		mPullToRefreshListView.setAdapter(mMultiSelectorAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	class vodCollectionAdapter extends BaseAdapter {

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
			ViewHolder viewHolder = null;

			// View-holder reuse: a new row inflates its layout and tags its holder, and a recycled
			// row takes the holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.fragment_collection_vod_item, null);
				viewHolder.mCheckbox = (ImageView) convertView.findViewById(R.id.id_checkbox);
				viewHolder.mVodPoster = (ImageView) convertView.findViewById(R.id.icon_iv);
				viewHolder.mVodTitle = (StarTextView) convertView.findViewById(R.id.title_stv);
				viewHolder.mVodDescription = (StarTextView) convertView.findViewById(R.id.desc_stv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Content item = mDataList.get(position);

			viewHolder.mVodTitle.setText(item.getName());
			viewHolder.mVodDescription.setText(item.getDescription());

			// Only the first poster is used. With no posters or a null URL the default image is
			// set, which also replaces an image left on a recycled row.
			if (item.getPosters() != null && item.getPosters().size() > 0) {
				if (item.getPosters().get(0).getImageURL() != null) {
					ImageLoader.getInstance().displayImage(item.getPosters().get(0).getImageURL(),
							viewHolder.mVodPoster);
				} else {
					viewHolder.mVodPoster.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.vod_image_default));
				}
			} else {
				viewHolder.mVodPoster.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.vod_image_default));
			}

			// The checkbox follows the inherited multi-select flag, so rows already on screen
			// change only after the adapter is notified.
			if (isShowMultiSelectorLV) {
				viewHolder.mCheckbox.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mCheckbox.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView mVodPoster; // 影片的海报
			StarTextView mVodTitle; // 影片的标题
			StarTextView mVodDescription; // 影片的描述
			ImageView mCheckbox;
		}
	}

	@Override
	protected void setOnItemClickListener() {
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list puts a header row at position 0, so clicked position 1
				// is mDataList index 0.
				Content tempContent = mDataList.get(position - 1);

				String routeUrl = "1";
				Integer routeType = 2;
				// Status 0, or a null item, counts as content that no longer exists. routeUrl and
				// routeType are the same values set on the delete report below.
				if (tempContent != null && tempContent.getStatus() != 0) {
					PlayerUtil.startVodPlayer(mContext, tempContent, null, false, routeUrl, routeType);
				} else {
					showSafeToast(mContext.getResources().getString(R.string.main_mine_collection_not_exist));
				}
			}
		});
	}

	@Override
	protected boolean isSynchronousUpSucc(final List<Content> pDeleteItems) {

		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// This delete's own report, held on the runnable for the ForeTask below. It stays null
			// when the report throws.
			ReportPersonalResult isDeleteSuccess = null; // 是否删除成功

			@Override
			public void run() {
				// Reads the session and builds the action record on the pool thread. The session
				// ID is copied only when it is present and non-empty.
				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);

				// 创建 UserActionInfo
				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);

				userActionInfo.setRouteUrl("1");
				userActionInfo.setRouteType(2);

				if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
					userActionInfo.setSessionID(sessionInfoResult.getSessionID());
				}
				userActionInfo.setOperationType(UserOperationType.CANCEL_VOD_COLLECTION);
				try {
					isDeleteSuccess = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
							.reportMyVODCollection(pDeleteItems, OperationType.DELETE, userActionInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				new ForeTask(true) {
					@Override
					public void onFore() {
						// A code of "0000" or "0" counts as success. Any other code, or a null
						// result after an exception, shows the failure toast.
						if (isDeleteSuccess != null) {
							if (isDeleteSuccess.getCode().equals("0000") || isDeleteSuccess.getCode().equals("0")) {
								Toast.makeText(
										mContext,
										mContext.getResources().getString(
												R.string.main_mine_collection_delete_sucess), Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(
										mContext,
										mContext.getResources().getString(
												R.string.main_mine_collection_delete_fail), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(R.string.main_mine_collection_delete_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
				};
			}
		});

		// The report comes back on the pool thread after this returns, so no success is known yet;
		// the toast above tells the outcome.
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isRefreshAction = true;

		getDataFromServer();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull up clears the refresh flag, but both pulls then load and replace the same full
		// list.
		isRefreshAction = false;

		getDataFromServer();
	}

	public boolean isMultiDeleteListViewShown() {
		// True only when the delete list exists and isShown returns true, which also needs the
		// view attached and every ancestor visible.
		return null != mMultiSelectorListView && mMultiSelectorListView.isShown() ? true : false;
	}

	/**
	 * Must be set before a load finishes, because onFore calls mTitleRightStatus without a null
	 * check.
	 */
	public void setTitleRightStatusInterface(ITitleRightStatus iTitleRightStatus) {
		this.mTitleRightStatus = iTitleRightStatus;
	}
}
