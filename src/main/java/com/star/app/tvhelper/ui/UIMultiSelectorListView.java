/*
 * List widget with two modes: a pull-to-refresh list shown normally, and a multiple-choice
 * ListView with select-all and delete buttons, swapped by showMultiSelectorListView. Construction
 * inflates the layout and then calls the subclass hooks initData, setAdapter and
 * setOnItemClickListener. Those hooks must supply mDataList and mMultiSelectorAdapter before any
 * click handler here reads them. Delete gathers the checked rows, removes them from mDataList,
 * refreshes the adapter and clears the checks, then passes the removed items to
 * isSynchronousUpSucc. The button labels follow the checked count through updateSeletedCount.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选ListView
 * 
 */
public abstract class UIMultiSelectorListView<T> extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	protected Context mContext;// 上下文
	protected View mEmptyView;// ListView空时显示的视图
	//选择所有按钮、删除按钮
	protected TextView mSelectAllBtn, mDeleteBtn;
	//多选Listview、多选容器布局对象
	protected ListView mMultiSelectorListView;
	protected LinearLayout mMultiSelectorListViewContainer;
	
	protected boolean isSelectAll = false;//是否选择全部
	protected boolean isShowMultiSelectorLV = false;//是否显示多选容器listview,默认是不显示
	
	protected List<T> mDataList;// listview数据源
	protected BaseAdapter mMultiSelectorAdapter;

	protected PullToRefreshListView mPullToRefreshListView;// 普通listview
	
	/**
	 * Optional. When set, it is told true once a delete empties the list.
	 */
	protected ITitleRightStatus mTitleRightStatus;
	
	private ListViewHint mListViewHint;
	
	  
	public UIMultiSelectorListView(Context context) {  
        this(context, null);  
    }   
  
    public UIMultiSelectorListView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }   
	
	public UIMultiSelectorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// These subclass overrides run before the subclass's own field initializers and
		// constructor body, so they cannot rely on values set there.
		initView();
		initData();
		setAdapter();
		setListener();
	}
	  
	private void initView(){
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.multiselector_listview, this, true);
		mSelectAllBtn = (TextView) rootView.findViewById(R.id.select_all_btn);
		mDeleteBtn = (TextView) rootView.findViewById(R.id.delete_btn);
		mMultiSelectorListView = (ListView) rootView.findViewById(R.id.id_multiselector);//获取多选Listview控件
		mMultiSelectorListViewContainer = (LinearLayout) rootView.findViewById(R.id.id_multiselector_container);//获取多选Listview容器布局
		mEmptyView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_net_request_prompt, null);//获取空视图
		mListViewHint = new ListViewHint();
		mListViewHint.showViewByException(mContext, mEmptyView, ErrorCodeConstants.REQUESTINGNETWORK, null);//获取网络时显示正在获取网络数据
		//设置Listview是否可以多选，ListView.CHOICE_MODE_SINGLE为单选  ListView.CHOICE_MODE_MULTIPLE为多选，常量值为2
        mMultiSelectorListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);// 设置单选、多选
        mMultiSelectorListView.setEmptyView(mEmptyView);//设置ListView空情况下的提示信息或操作界面
        
        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh_listview);
		// The same mEmptyView instance serves as the empty view of both lists.
		mPullToRefreshListView.setEmptyView(mEmptyView);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置下拉刷新和加载更多
		
		
	}
	
	protected abstract void initData();
	
	protected abstract void setAdapter();
	
	private void setListener(){
		mMultiSelectorListView.setOnItemClickListener(this);//ListView项点击事件监听
		mSelectAllBtn.setOnClickListener(this);//全选按钮点击事件监听
		mDeleteBtn.setOnClickListener(this);//删除按钮点击事件监听
		
		setOnItemClickListener();
	}
	
	protected abstract void setOnItemClickListener();
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.select_all_btn:
				// The button selects all unless every row is already checked, as its label shows.
				isSelectAll = mMultiSelectorListView.getCheckedItemCount() != mMultiSelectorAdapter.getCount();
				// With 5 rows and 5 checked, this is false and every row is unchecked; with 3
				// checked, all 5 become checked.
				if (isSelectAll) {
					selectedAll();
				}else {
					unSelectedAll();
				}
				break;
			case R.id.delete_btn:
				int tempSelectedCount = mMultiSelectorListView.getCheckedItemCount();//获取当前ListView中的选择项
				// Nothing is checked, so only the labels and choices are reset and no data
				// changes.
				if(tempSelectedCount == 0){
					mSelectAllBtn.setText(getResources().getString(R.string.select_all));//转换成全选文本
					mDeleteBtn.setText(getResources().getString(R.string.delete));//转换成删除文本
					mMultiSelectorListView.clearChoices();
					break;
				}else{
					// Keys are row positions, and a key can hold false for a row that was
					// unchecked, hence the valueAt test. The positions index mDataList directly,
					// so the adapter must list mDataList in the same order.
					SparseBooleanArray mSelectItems = mMultiSelectorListView.getCheckedItemPositions();
					
					List<T> tempSelectedItems = new ArrayList<T>();
					for (int i = 0; i < mSelectItems.size(); i++) {
						if (mSelectItems.valueAt(i) == true) {
							tempSelectedItems.add(mDataList.get(mSelectItems.keyAt(i)));
						}
					}
					
					// Items are collected first and removed afterwards, because removing by index
					// inside the loop would shift the later positions. removeAll matches by
					// equals, so any element equal to a checked one is removed too.
					mDataList.removeAll(tempSelectedItems);
					//判断是否已经把数据全部删除
					if(mDataList.size() <= 0){
						//显示空数据提示界面
						mListViewHint.showViewByException(mContext, mEmptyView, ErrorCodeConstants.REQUESTSUCCNODATA, null);
						// With nothing left, multi-select mode closes and the normal list shows
						// again.
						showMultiSelectorListView(false);
						if(mTitleRightStatus != null){
							mTitleRightStatus.setTitleRightStatus(true);
						}
					}
					
					// The old checked positions no longer match the shortened list, so
					// unSelectedAll clears them after the refresh.
					mMultiSelectorAdapter.notifyDataSetChanged();
					unSelectedAll();
					
					// The subclass sees the removed items only after they are already gone
					// locally.
					if(!isSynchronousUpSucc(tempSelectedItems)){
						
					}
				}
				
				break;
		}
	}
	
	protected abstract boolean isSynchronousUpSucc(List<T> pTempSelectedItems);
	
	/**
	 * 选择所有项
	 */
	public void selectedAll() {
		// The count comes from the adapter, not from mDataList.
		for (int i = 0; i < mMultiSelectorAdapter.getCount(); i++) {
			mMultiSelectorListView.setItemChecked(i, true);
		}
		updateSeletedCount();//更新选择项
		mSelectAllBtn.setText(getResources().getString(R.string.cancel_select_all));//转换成取消全选文本
	}

	/**
	 * 取消选择所有项
	 */
	public void unSelectedAll() {
		mMultiSelectorListView.clearChoices();
		updateSeletedCount();
		// This is needed because updateSeletedCount sets the cancel label when the adapter is
		// empty, since 0 checked equals 0 rows.
		mSelectAllBtn.setText(getResources().getString(R.string.select_all));//转换成全选文本
		mDeleteBtn.setText(getResources().getString(R.string.delete));//转换成删除文本
		mMultiSelectorListView.forceLayout();
		mMultiSelectorListView.clearChoices();
	}

	/**
	 * 更新选择项数目
	 */
	public void updateSeletedCount() {
		int tempSelectedCount = mMultiSelectorListView.getCheckedItemCount();
		// Example: with 3 of 5 rows checked, the delete label gets (3) appended and select-all
		// shows its select label; with 5 of 5, it shows cancel-select-all.
		if (tempSelectedCount > 0) {
			mDeleteBtn.setText(getResources().getString(R.string.delete) + "(" + Integer.toString(mMultiSelectorListView.getCheckedItemCount()) + ")");
		} else {
			mDeleteBtn.setText(getResources().getString(R.string.delete));
		}
		
		if(tempSelectedCount == mMultiSelectorAdapter.getCount()){
			mSelectAllBtn.setText(getResources().getString(R.string.cancel_select_all));//转换成取消全选文本
		} else {
			mSelectAllBtn.setText(getResources().getString(R.string.select_all));//转换成全选文本
		}
	}
	
	/**
	 * 显示多选容器ListView
	 * @param pIsShowMultiSelectorLV 是否显示多选ListView
	 */
	public void showMultiSelectorListView(boolean pIsShowMultiSelectorLV){
		// Only visibility changes; checks and data stay as they are.
		isShowMultiSelectorLV = pIsShowMultiSelectorLV;
		
		if(isShowMultiSelectorLV){
			mMultiSelectorListViewContainer.setVisibility(View.VISIBLE);//显示多选ListView容器布局
			mPullToRefreshListView.setVisibility(View.GONE);//不显示普通ListView
		}else{
			mMultiSelectorListViewContainer.setVisibility(View.GONE);//不显示多选ListView容器布局
			mPullToRefreshListView.setVisibility(View.VISIBLE);//显示普通ListView
		}
	}
	
	/**
	 * 选择状态改变后更新选择项数目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		updateSeletedCount();
	}
}
