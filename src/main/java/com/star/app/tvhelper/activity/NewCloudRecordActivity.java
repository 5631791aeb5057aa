/*
 * Shows the signed-in user's cloud records in a pull-to-refresh list and lets the user pick
 * records in a second, multiple-choice list. getCloudRecordFromUp queries one page on the thread
 * pool. It hands the page to a ForeTask whose onFore either replaces or extends mRecordDataList
 * and notifies the single adapter that both lists share. The title-right button flips
 * isClickTitleRight through showClickBeforeLayer, which swaps mListView for mSelectAllLayout.
 * Selection is kept in two places that move together, mChosenItems and the checked positions of
 * mDeleteListView, and the delete label shows the latter's checked count.
 */
package com.star.app.tvhelper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.LogUtil;
import com.star.app.service.PersonalRequestFromServerUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.CommonAdapter;
import com.star.app.tvhelper.util.CommonViewHolder;
import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.dto.PersonalDto;
import com.star.ott.up.model.dto.TerminalQueryPersonalDataRequest;
import com.star.ott.up.model.enums.PersonalDataType2;
import com.star.ott.up.model.enums.PersonalType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云记录的列表界面
 */
public class NewCloudRecordActivity extends BaseActivity {

	/**
	 * TitleBar对象的引用
	 */
	private StarTextView mTitleLeft, mTitleRight;

	/**
	 * PullToRefreshListView对象的引用
	 */
	private PullToRefreshListView mListView;
	/**
	 * Second list bound to the same adapter as mListView, so its positions match mRecordDataList
	 * indices and the keys of mChosenItems.
	 */
	private ListView mDeleteListView;
	
	/**
	 * One CommonAdapter over mRecordDataList, registered with both lists, so notifyDataSetChanged
	 * reaches both.
	 */
	private BaseAdapter mAdapter;

	private LinearLayout mSelectAllLayout;
	private StarTextView mSelectAllTV;
	private StarTextView mDeleteTV;
	/**
	 * Backing list for the adapter, created once in initView and afterwards only changed in place
	 * with clear and addAll, so the adapter keeps seeing the same list.
	 */
	private List<SumContent> mRecordDataList;

	/**
	 * Page index sent as pageStart: a pull-down resets it to 0 and each pull-up adds one, so after
	 * two pull-ups the request carries pageStart 2.
	 */
	private int currentPageCount = 0;
	/**
	 * Selection-mode flag, flipped by showClickBeforeLayer and read by convert to pick the
	 * checkbox visibility.
	 */
	private boolean isClickTitleRight = false;

	/**
	 * true:代表下拉刷新，false：代表上拉刷新
	 */
	private boolean isRefreshAction;
	
	/**
	 * Chosen state per adapter position; a position that was never put reads as false.
	 */
	private SparseBooleanArray mChosenItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_cloud_record);

		// Order matters: initView creates mRecordDataList and the views that initAdapter and
		// setAdapter use, and the first load needs the adapter in place before its result is
		// applied.
		initView();
		initAdapter();
		setAdapter();
		setListener();
		getCloudRecordFromUp();
	}

	/**
	 * 初始化TextView控件等View
	 */
	private void initView() {
		mTitleLeft = (StarTextView) findViewById(R.id.tv_title_left);
		mTitleRight = (StarTextView) findViewById(R.id.tv_title_right);

		Drawable backDrawable = getResources().getDrawable(
				R.drawable.common_back);
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(),
				backDrawable.getMinimumHeight());
		mTitleLeft.setCompoundDrawablePadding(10);
		mTitleLeft.setCompoundDrawables(backDrawable, null, null, null);
		mTitleLeft
				.setText(getResources().getString(R.string.cloud_record));

		Drawable deleteDrawable = getResources().getDrawable(
				R.drawable.icon_delete_startvhelper);
		deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(),
				deleteDrawable.getMinimumHeight());
		mTitleRight.setCompoundDrawablePadding(10);
		mTitleRight.setCompoundDrawables(deleteDrawable, null, null, null);
		mTitleRight.setVisibility(View.INVISIBLE);

		mSelectAllLayout = (LinearLayout) findViewById(R.id.ll_can_select_delete);
		mSelectAllTV = (StarTextView) findViewById(R.id.select_all_tv);
		mDeleteTV = (StarTextView) findViewById(R.id.delete_tv);
		mSelectAllTV
				.setText(getResources().getString(
						R.string.cloud_record_select_all));
		mDeleteTV.setText(getResources().getString(
				R.string.cloud_record_delete));
		
		mChosenItems = new SparseBooleanArray();
		
		mListView = (PullToRefreshListView) findViewById(R.id.recommention_lv);
		mDeleteListView = (ListView) findViewById(R.id.recommention_can_select_lv);
		// BOTH enables pull-down and pull-up gestures, which drive the two callbacks registered in
		// setListener.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Multiple-choice mode makes mDeleteListView count its checked rows, and that count
		// feeds the delete label.
		mDeleteListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		mRecordDataList = new ArrayList<SumContent>();
		mTitleRight.setOnClickListener(new TopDeleteDataOnClickListener());
		mTitleLeft.setOnClickListener(new TitleLeftOnClickListener());
	}

	/**
	 * 点击右上角按钮的监听器
	 */
	private class TopDeleteDataOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			showClickBeforeLayer();
		}

	}

	/**
	 * 点击标题左上角的监听器
	 */
	private class TitleLeftOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			NewCloudRecordActivity.this.onBackPressed();
		}

	}

	/**
	 * 初始化容器的Adapter
	 */
	private void initAdapter() {
		mAdapter = new CommonAdapter<SumContent>(
				getApplicationContext(), mRecordDataList,
				R.layout.activity_cloud_record_list_item) {

			@Override
			public void convert(final CommonViewHolder helper,
					final SumContent item) {
				if(isClickTitleRight){
					helper.setVisibility( R.id.select_to_delete_checkbox ,1 );
				}else{
					helper.setVisibility( R.id.select_to_delete_checkbox ,3 );
				}
				
				helper.setText(R.id.title_stv, item.getName());
				helper.setText(R.id.desc_stv, "this is a movie description");
				
				// A tap flips the row's state in both mChosenItems and mDeleteListView, then sets
				// the checkbox from mChosenItems. The state is read from mChosenItems, because a
				// tap on the checkbox itself has already toggled it before this listener runs.
				View.OnClickListener setItemChosenListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mChosenItems.get(helper.getPosition())){
							mChosenItems.put(helper.getPosition(), false);
							mDeleteListView.setItemChecked(helper.getPosition(), false);
						}else{
							mChosenItems.put(helper.getPosition(), true);
							mDeleteListView.setItemChecked(helper.getPosition(), true);
						}
						((CheckBox)helper.getView(R.id.select_to_delete_checkbox)).setChecked(mChosenItems.get(helper.getPosition()));
						mDeleteTV.setText(getResources()
								.getString(R.string.cloud_record_delete)
								+ "("
								+ mDeleteListView
										.getCheckedItemCount()
								+ ")");
					}
				 };
				 
				 ((CheckBox)helper.getView(R.id.select_to_delete_checkbox)).setChecked(mChosenItems.get(helper.getPosition()));
				 // Binding also rewrites the delete label, so after any redraw it shows the delete
				 // string followed by the checked count, e.g. "(2)" when two rows are checked.
				 mDeleteTV.setText(getResources()
							.getString(R.string.cloud_record_delete)
							+ "("
							+ mDeleteListView
									.getCheckedItemCount()
							+ ")");
				 // The row view and its checkbox share one listener, so a tap on either toggles
				 // the same position.
				 helper.getConvertView().setOnClickListener(setItemChosenListener);
				 ((CheckBox)helper.getView(R.id.select_to_delete_checkbox)).setOnClickListener(setItemChosenListener);
			}
		};
	}

	private void setAdapter() {
		// Both lists take mAdapter, so a given position means the same record in either list.
		mListView.setAdapter(mAdapter);
		mDeleteListView.setAdapter(mAdapter);
	}

	private void setListener() {
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down reloads from page 0 and tells onFore to clear the list
						// first.
						isRefreshAction = true;
						currentPageCount = 0;
						getCloudRecordFromUp();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-up asks for the next page, which onFore appends.
						isRefreshAction = false;
						currentPageCount++;
						getCloudRecordFromUp();
					}

				});
	}

	/**
	 * 从UP中获取云记录的列表数据
	 */
	public void getCloudRecordFromUp() {
		// 云记录：UP个人数据中用户的点播观看记录，按currentPageCount分页，每页10条
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// Each load gets a fresh Runnable with its own list, filled on the worker and read in
			// onFore. It stays empty when no user is logged in or the query throws.
			private final List<SumContent> records = new ArrayList<SumContent>();

			@Override
			public void run() {
				try {
					// The logged-in user supplies the user number for the request.
					UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
					if (userInfo != null) {// 未登录时没有云记录
						TerminalQueryPersonalDataRequest request = new TerminalQueryPersonalDataRequest();
						request.setUserNumber(userInfo.getUserNumber());
						request.setUserType(UserType.TOKEN.getName());
						request.setTerminalType("" + TerminalType.MOBILEAPP.getDbNumber());
						request.setContentClass(PersonalDataType2.VODANDPACK.getDbNumber());
						request.setPersonalType(PersonalType.RECENTLYWATCH.getDbNumber());
						request.setPageStart(currentPageCount);
						request.setPageNumbers(1);
						request.setSizeOfEachPage(10);
						for (PersonalDto dto : PersonalRequestFromServerUtil.queryPersonalInfoRequest(request).getPersonalDtos()) {
							records.add(dto.getSumContent());
						}
					}
				} catch (Exception e) {
					LogUtil.e(getClass().getName(), "getCloudRecordFromUp error : ", e);
				}
				// Runs after the try whether or not the query failed, so the refresh indicator is
				// stopped in every case.
				new ForeTask(true) {
					@Override
					public void onFore() {
						mListView.onRefreshComplete();
						// 下拉刷新从第0页重新加载，上拉加载下一页追加在后面
						if (isRefreshAction) {
							mRecordDataList.clear();
						}
						mRecordDataList.addAll(records);
						mAdapter.notifyDataSetChanged();
						// The delete button shows only while there are records; for example, a
						// pull-down that returns nothing hides it.
						mTitleRight.setVisibility(mRecordDataList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
					}
				};
			}
		});
	}

	/**
	 * 切换点击右上角按钮删除操作前后的Layout
	 */
	private void showClickBeforeLayer() {
		// Each call flips the mode: the first tap enters selection and the second leaves it.
		isClickTitleRight = !isClickTitleRight;
		if (isClickTitleRight) {
			// Selection mode hides mListView, shows mSelectAllLayout and replaces the delete icon
			// with the cancel text.
			this.mListView.setVisibility(View.GONE);
			this.mSelectAllLayout.setVisibility(View.VISIBLE);
			this.mTitleRight.setCompoundDrawables(null, null, null, null);
			this.mTitleRight
					.setText(getResources().getString(R.string.cloud_record_cancle));
		} else {
			// Leaving selection restores the icon, bounds and padding that initView set, and
			// clears the cancel text.
			Drawable deleteDrawable = getResources().getDrawable(
					R.drawable.icon_delete_startvhelper);
			deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(),
					deleteDrawable.getMinimumHeight());
			this.mTitleRight.setCompoundDrawablePadding(10);
			this.mTitleRight.setCompoundDrawables(deleteDrawable, null, null,
					null);
			this.mTitleRight.setText("");
			this.mSelectAllLayout.setVisibility(View.GONE);
			this.mListView.setVisibility(View.VISIBLE);
		}
	}
}
