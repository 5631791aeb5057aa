/*
 * Shows the user's purchase records in a pull-to-refresh list and reloads them on demand. onCreate
 * builds the title bar and list, attaches the adapter, then starts the first load.
 * getDataFromServer shows a requesting page and runs the purchase query
 * (PurchaseStatusType.PURCHASE) on a pool thread. Failures are routed by exception message to a
 * login screen, a no-network page or a token-invalid toast. A ForeTask then copies the result into
 * purchaseInformationList and notifies the adapter. Pull-down, pull-up, the page's retry click and
 * a 1001 result from login all rerun that same full query.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.util.DateUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Product;
import com.star.app.tvhelper.domain.TrafficPackage;
import com.star.app.tvhelper.domain.enums.PurchaseStatusType;
import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购买界面
 */
public class MyPuchaseActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {

    /**
     * Backing list the adapter reads by position; each non-empty result replaces its whole
     * contents and is never appended.
     */
    private List<PurchaseInformationVO> purchaseInformationList;
    private MyPurchaseAdapter adapter;
    private ListViewHint loadingView;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Written by the pool thread and read in onFore; when the query throws, it keeps the previous
     * load's value, which onFore then shows again.
     */
    private List<PurchaseInformationVO> mDataList;
    /**
     * Set by the pull handlers; both of onFore's branches on it clear and refill the list, so the
     * pull direction does not change what is shown.
     */
    private boolean isRefreshAction = false;
    /**
     * The pool thread sets this when the query fails for want of network, so onFore keeps the
     * no-network page instead of the no-data page.
     */
    private boolean isNoNetwork;

    /**
     * Shared prompt view: it is the list's empty view and the target of every ListViewHint page
     * (requesting, no network, no data).
     */
    private View mEmptyView;

    /**
     * Order matters: initView creates the list view, loadingView and the backing list that
     * updateView and the adapter need, and getDataFromServer needs loadingView and mEmptyView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        initView();
        updateView();
        getDataFromServer();
    }

    private void initView() {
        TextView mTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        // Clears any drawables from the layout before the back icon is set, so only that icon
        // remains.
        mTitleLeft.setCompoundDrawables(null, null, null, null);
        TextViewUtil.setLeftIamge(this, mTitleLeft,R.drawable.common_back);
        TextView mTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getString(R.string.main_mine_my_purchase_title));
        mTitleLeft.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_purchase_listview);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.common_net_request_prompt, null);
        // The prompt pages are visible only while the adapter has no rows.
        mPullToRefreshListView.setEmptyView(mEmptyView);
        loadingView = new ListViewHint();
        mPullToRefreshListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mPullToRefreshListView.setOnRefreshListener(this);
        purchaseInformationList = new ArrayList<PurchaseInformationVO>();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left://返回键
                finish();
                break;
        }
    }

    /**
     * Can be called from the main thread by onCreate, the pull handlers, onActivityResult and the
     * error page's retry listener; every call repeats the full query.
     */
    public void getDataFromServer(){
        // Passes no click listener, so the requesting page offers no retry.
        loadingView.showViewByException(MyPuchaseActivity.this, mEmptyView,
                ErrorCodeConstants.REQUESTINGNETWORK, null);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

            @Override
            public void run() {
                // Reset before each query so a no-network failure on an earlier load does not
                // suppress the no-data page on this one.
                isNoNetwork = false;
                try {
                    mDataList = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService().queryPurchaseInformation(PurchaseStatusType.PURCHASE);
                } catch (Exception e) {
                    // A "5" message opens LoginNewActivity with request code 1; its 1001 result
                    // triggers a reload in onActivityResult.
                    if("5".equals(e.getMessage())){
                        Intent intent = new Intent(MyPuchaseActivity.this,LoginNewActivity.class);
                        intent.putExtra("isFromProductPurchaseActivity",true);
                        startActivityForResult(intent, 1);
                    }else if("3".equals(e.getMessage())){
                        // Must be set before onFore runs, so the no-network page posted below is
                        // not replaced by the no-data page.
                        isNoNetwork = true;
                        showSafePageError(ErrorCodeConstants.NO_NETWORK);
                        showSafeToast(getResources().getString(R.string.no_network));
                    }else if(String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE).equals(e.getMessage())){
                        new ForeTask(true) {

                            @Override
                            public void onFore() {
                                Toast.makeText(MyPuchaseActivity.this, getResources().getString(R.string.token_invalidate), Toast.LENGTH_SHORT).show();
                            }
                        };
                        ActivityUtil.goActivity(MyPuchaseActivity.this, LoginNewActivity.class);
                    }else{
                        // Other failures are only logged; onFore still runs and shows the no-data
                        // page if there is no earlier result.
                        LogUtil.e("star","" + e.toString());
                    }
                }

                // Runs after every query, successful or not.
                new ForeTask(true) {

                    @Override
                    public void onFore() {
                        // Stops the pull indicator in every outcome, including failures.
                        mPullToRefreshListView.onRefreshComplete();
                        // A null or empty result shows the REQUESTSUCCNODATA page without clearing
                        // rows already in the list, unless the query failed for want of network.
                        if (mDataList != null && mDataList.size() > 0) {
                            if (isRefreshAction) {
                                purchaseInformationList.clear();
                                purchaseInformationList.addAll(mDataList);
                            } else {
                                purchaseInformationList.clear();
                                purchaseInformationList.addAll(mDataList);
                            }

                            // Needed because the adapter reads purchaseInformationList directly,
                            // and the list view would otherwise keep the old row count.
                            adapter.notifyDataSetChanged();

                        } else if (!isNoNetwork) {
                            showSafePageError(ErrorCodeConstants.REQUESTSUCCNODATA);
                        }
                    }
                };
            }
        });
    }

    /**
     * Must run after initView, which creates mPullToRefreshListView.
     */
    private void updateView() {
        adapter = new MyPurchaseAdapter();
        mPullToRefreshListView.setAdapter(adapter);
    }

    /**
     * Reads purchaseInformationList live; the item id is just the position.
     */
    class MyPurchaseAdapter extends BaseAdapter{

        public int getCount() {
            return purchaseInformationList.size();
        }

        public Object getItem(int i) {
            return purchaseInformationList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its MyPurchaseHolder tag. A record with null products is
         * treated as a traffic package: it gets the traffic_price_unit suffix and the first
         * traffic package's date. Any other record gets product_traffic_price_unit and the first
         * product's date.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyPurchaseHolder holder;
            if(view == null){
                view = View.inflate(MyPuchaseActivity.this,R.layout.my_purchase_item,null);
                holder = new MyPurchaseHolder();
                holder.mProductTotalPrice = (TextView) view.findViewById(R.id.product_purchase_total_price);
                holder.mProductDescription = (TextView) view.findViewById(R.id.product_purchase_description);
                holder.mItemParent = (LinearLayout) view.findViewById(R.id.my_purchase_item);
                holder.mCreateDate = (TextView) view.findViewById(R.id.product_purchase_createdate);
                view.setTag(holder);
            }else{
                holder = (MyPurchaseHolder) view.getTag();
            }

            //如果用户购买的不是产品(流量包)
            if (purchaseInformationList.get(position).getProducts() == null) {
                //设置总价格,后面加上一个字符串
                holder.mProductTotalPrice.setText(getResources().getString(R.string.product_price) + purchaseInformationList.get(position).getTotalPrice() + getResources().getString(R.string.traffic_price_unit));
                //设置描述
                holder.mProductDescription.setText("" + purchaseInformationList.get(position).getDescription());
                //设置购买时间
                if ((purchaseInformationList.get(position).getTrafficPackages() != null) && !purchaseInformationList.get(position).getTrafficPackages().isEmpty() && (purchaseInformationList.get(position).getTrafficPackages().get(0).getCreateDate() != null)) {
                    holder.mCreateDate.setText("购买时间：" + DateUtil.convertTimestampToDateString((purchaseInformationList.get(position).getTrafficPackages().get(0).getCreateDate().getTime())));
                } else {
                    // Cleared explicitly because a recycled row would otherwise keep the previous
                    // record's date.
                    holder.mCreateDate.setText("");
                }
            }else{
                //设置总价格
                holder.mProductTotalPrice.setText(getResources().getString(R.string.product_price) + purchaseInformationList.get(position).getTotalPrice() + getResources().getString(R.string.product_traffic_price_unit));
                //设置描述
                holder.mProductDescription.setText(""+purchaseInformationList.get(position).getDescription());
                //设置购买时间
                if (!purchaseInformationList.get(position).getProducts().isEmpty() && (purchaseInformationList.get(position).getProducts().get(0).getCreateDate() != null)) {
                    holder.mCreateDate.setText("购买时间：" + DateUtil.convertTimestampToDateString((purchaseInformationList.get(position).getProducts().get(0).getCreateDate().getTime())));
                } else {
                    // Same reset for recycled rows; an empty product list or a null date leaves
                    // the date blank.
                    holder.mCreateDate.setText("");
                }
            }

            return view;
        }
    }

    class MyPurchaseHolder{
        public LinearLayout mItemParent;
        public TextView mProductTotalPrice;
        public TextView mProductDescription;
        public TextView mCreateDate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1001 reloads, whatever the requestCode.
        if (resultCode == 1001) {
            getDataFromServer();
        }
    }

    /**
     * Lets the pool thread show a toast by posting it to the MainUIHandler handler.
     */
    private void showSafeToast(final String text){
        MainUIHandler.handler().post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(MyPuchaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the error page to the MainUIHandler handler; its retry click reruns getDataFromServer.
     */
    private void showSafePageError(final int code){
        MainUIHandler.handler().post(new Runnable() {

            @Override
            public void run() {
                loadingView.showViewByException(MyPuchaseActivity.this, mEmptyView, code, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getDataFromServer();
                    }
                });
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The flag is set before the load so onFore sees this pull's direction.
        isRefreshAction = true;
        getDataFromServer();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefreshAction = false;
        getDataFromServer();
    }
}
