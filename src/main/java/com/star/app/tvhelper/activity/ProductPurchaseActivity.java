/*
 * Loads the user's purchase information on the thread pool and shows it in a single-choice list
 * with pulling disabled. Every outcome reaches the views through mHandler. UPDATEUSERINTERFACE
 * builds a ProductPurchaseAdapter and checks a default row, and ERRORSHOW puts a hint into the
 * empty view using the code carried in arg1. An exception message of "5" opens LoginNewActivity
 * for a result, and a result code of 1001 runs initData again. getSelectedItems turns the list's
 * checked positions back into mProductData entries for the IProductPurchaseSelectedItems
 * interface.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.adapter.IProductPurchaseSelectedItems;
import com.star.app.tvhelper.adapter.ProductPurchaseAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.enums.PurchaseStatusType;
import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductPurchaseActivity extends BaseActivity implements IProductPurchaseSelectedItems,View.OnClickListener {
	
	private TextView mTitleLeft;
	private TextView mTitleCenter;
	
	private PullToRefreshListView mPullToRefreshListView;
	
	protected View mEmptyView;
	
	private ListViewHint loadingView ;
	
	/**
	 * Filled on a worker thread by initData and read by updateView and getSelectedItems; null
	 * until a query returns.
	 */
	private List<PurchaseInformationVO> mProductData;
	
	private final int UPDATEUSERINTERFACE = 1;

	private final int ERRORSHOW = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_purchase);
		initView();
		initData();
	}

	
	private void initView() {
		mTitleLeft = (StarTextView) findViewById(R.id.tv_title_left);
		TextViewUtil.setLeftIamge(this, mTitleLeft, R.drawable.common_back);

		mTitleLeft.setOnClickListener(this);

		mTitleCenter = (TextView) findViewById(R.id.tv_title_center);
		mTitleCenter.setText(getString(R.string.product_purchase_title));

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.product_purchase_listview);
		final ListView listView = mPullToRefreshListView.getRefreshableView();
		// Single choice keeps at most one position checked, so getSelectedItems returns at most
		// one item.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// Pulling is disabled, so the PullToRefreshListView serves only as a list with an empty
		// view.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mEmptyView = LayoutInflater.from(this).inflate(
				R.layout.common_net_request_prompt, null);
		mPullToRefreshListView.setEmptyView(mEmptyView);
		loadingView = new ListViewHint();
	}


	private void initData() {
		// Shows the in-progress hint first; onActivityResult reuses this method, so a reload shows
		// the hint again.
		loadingView.showViewByException(ProductPurchaseActivity.this, mEmptyView, ErrorCodeConstants.REQUESTINGNETWORK, null);
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					mProductData = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService().queryPurchaseInformation(PurchaseStatusType.ALL);
				} catch (Exception e) {
					// The exception message selects the reaction: "5" starts login, "3" and "2"
					// show the NO_NETWORK and SERVER_ERROR hints, and any other message is only
					// logged.
					if(e!=null && !TextUtils.isEmpty(e.getMessage())){
						//5：登录标识
						if(e.getMessage().equals("5")){
							Intent loginIntent = new Intent(ProductPurchaseActivity.this, LoginNewActivity.class);
							loginIntent.putExtra("isFromProductPurchaseActivity", true);
							// Request code 1 is not checked on return; onActivityResult looks only
							// at resultCode.
							startActivityForResult(loginIntent, 1);
						}else  if(e.getMessage().equals("3")){
							sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.NO_NETWORK);
						}else  if(e.getMessage().equals("2")){
							sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.SERVER_ERROR);
						}else{
							Log.e("star", this.getClass().getSimpleName()+":"+"ProductPurchaseRunnable"+e.toString());
						}
					}
				}
				
				// Runs whether or not the query threw. Non-empty data yields UPDATEUSERINTERFACE,
				// and null or empty data yields ERRORSHOW with REQUESTSUCCNODATA.
				new ForeTask(true) {
					
					@Override
					public void onFore() {
						if( mProductData != null && mProductData.size() > 0 ){
							sendMessageToHandler(UPDATEUSERINTERFACE, 0);
						}else{
							sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.REQUESTSUCCNODATA);
						}
					}
				};
			}
		});
	}
	
	
	private void updateView() {
		// The adapter receives this activity, which also implements IProductPurchaseSelectedItems.
		ProductPurchaseAdapter adapter = new ProductPurchaseAdapter(this, mProductData);
		mPullToRefreshListView.setAdapter(adapter);
		// 默认选中第一个产品：setAdapter会清除选中；位置0是下拉刷新头，1、2是图片和标题
		mPullToRefreshListView.getRefreshableView().setItemChecked(3, true);
	}

	
	
	@Override
	public List<PurchaseInformationVO> getSelectedItems() {
		// Keys are list positions, mapped to data by subtracting one: a checked position 3 reads
		// mProductData.get(2).
		SparseBooleanArray itemIds = mPullToRefreshListView.getRefreshableView().getCheckedItemPositions();
		List<PurchaseInformationVO> list = new ArrayList<PurchaseInformationVO>();
		for (int i=0; i <itemIds.size(); i++) {
			if(itemIds.valueAt(i)){
				list.add(mProductData.get(itemIds.keyAt(i)-1));
			}
		}
		return list;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_title_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the screen as it is.
		if(resultCode==1001){
			initData();
		}
	}
	
	/**
	 * Built with the no-argument constructor during construction of the activity, so messages are
	 * handled on that thread; worker code sends messages here instead of touching views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEUSERINTERFACE:
				updateView();
				break;
			case ERRORSHOW:
				int code = msg.arg1;
				loadingView.showViewByException(ProductPurchaseActivity.this, mEmptyView, code, null);
				// Reattaches the empty view after its hint has been changed.
				mPullToRefreshListView.setEmptyView(mEmptyView);
				break;
			}
		};
	};
	
	private void sendMessageToHandler(int what,int error){
		// Message.obtain takes a pooled message; arg1 carries the hint code, and is 0 for updates.
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = error;
		mHandler.sendMessage(msg);	
	}
	
	/**
	 * Runs the same query as initData but sends its messages straight from its own thread, with no
	 * in-progress hint and no ForeTask.
	 */
	class ProductPurchaseRunnable implements Runnable{
		@Override
		public void run() {
		
			try {
				mProductData = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService().queryPurchaseInformation(PurchaseStatusType.ALL);
				
				if( mProductData != null && mProductData.size() > 0 ){
					sendMessageToHandler(UPDATEUSERINTERFACE, 0);
				}else{
					sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.REQUESTSUCCNODATA);
				}
			} catch (Exception e) {
				//5：登录标识
					if(e.getMessage().equals("5")){
						Intent loginIntent = new Intent(ProductPurchaseActivity.this, LoginNewActivity.class);
						loginIntent.putExtra("isFromProductPurchaseActivity", true);
						startActivityForResult(loginIntent, 1);
					}else  if(e.getMessage().equals("3")){
						sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.NO_NETWORK);
					}else  if(e.getMessage().equals("2")){
						sendMessageToHandler(ERRORSHOW, ErrorCodeConstants.SERVER_ERROR);
					}else{
						Log.e("star", this.getClass().getSimpleName()+":"+"ProductPurchaseRunnable"+e.toString());
					}
			}
		}
	}

}
