/*
 * Builds the home recommendation tab: a title bar with a shortcut to purchased products, an
 * auto-scrolling banner pager with a circle indicator, and live and on-demand recommendation
 * lists. onCreateView wires the views, then queryDataFromUP loads banner items on the thread pool.
 * Its ForeTask callback calls getRecommendContent and attaches a GalleryPagerAdapter when items
 * arrived. getRecommendContent fetches recommendations on the pool into result and isException,
 * then setRecmendLiveVodUI shows the lists or a hint in loadingView. mDataList, result and
 * isException are written by pool threads and read by UI callbacks; refresh re-requests only what
 * is still missing.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.xutil.Singlton;
import android.xutil.task.ForeTask;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.activity.ProductPurchaseActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.domain.ImageResource;
import com.star.app.tvhelper.domain.LiveVODRecommendContent;
import com.star.app.tvhelper.domain.enums.HomePageItemType;
import com.star.app.tvhelper.ui.imageswitcher.AutoLoopViewPager;
import com.star.app.tvhelper.ui.imageswitcher.CirclePageIndicator;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.TextViewUtil;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.app.tvhelper.variable.MainTabVariable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用首页的推荐栏目的fragment
 *
 *
 */
public class MainRecFragment extends BaseFragment {

    /**
     * Host activity, set in onCreateView; used for intents, toasts, hints and the banner
     * ImageViews.
     */
    private Context mContext;
    private AutoLoopViewPager pager;
    private CirclePageIndicator  indicator;
    private GalleryPagerAdapter galleryAdapter;
    private TextView mTitleLeft;
    private TextView mTitleCenter;
    private TextView mTitleRight;
    private LiveRecView mLiveRecView;
    private VodRecView mVodRecView;
    /**
     * Banner items, written by the pool thread in queryImageSwitcherDataFromUP.
     * GalleryPagerAdapter.getCount reads its size directly, so the adapter is only attached when
     * this list is non-null and non-empty.
     */
    private List<HomePageItem> mDataList;
    /**
     * Recommendation response; null until a fetch returns data. A failed fetch leaves the previous
     * value in place.
     */
    private LiveVODRecommendContent result;
    /**
     * Set by the pool thread when the recommendation fetch throws; setRecmendLiveVodUI reads it
     * and clears it at the end of every call.
     */
    private boolean isException = false;
    private View loadingView;
    private ListViewHint listViewHint;
    private boolean isNoDataButLeaveThisPage = false;

    public static MainRecFragment getInstance(){
        return Singlton.getInstance(MainRecFragment.class);
    }

    /*******************************************************************************
     * 生命周期相关函数
     *******************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        View rootView = inflater.inflate(R.layout.main_rec_fragment,null);
        mContext = getActivity();
        // initView must run first, because the fetch callbacks use listViewHint, loadingView,
        // pager and indicator.
        initView(rootView);
        queryDataFromUP();
        return rootView;
    }

    /**
     * Re-fetches banners only when mDataList is null or empty, and recommendations only when
     * result is null. queryDataFromUP also calls getRecommendContent once its banner fetch ends,
     * so when both are missing recommendations are requested twice.
     */
    public void refresh(){
        if(mDataList == null || mDataList.size() == 0){
            listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.REQUESTINGNETWORK, null);
            queryDataFromUP();
            Log.v("momocsdn", "MainRecFragment 轮播图数据为空，重新获取");
        }else{
            Log.v("momocsdn", "MainRecFragment 轮播图有数据，再次刷新");
        }
        if(result == null){
            getRecommendContent();
            Log.v("momocsdn", "MainRecFragment 推荐数据为空，重新获取");
        }else{
            Log.v("momocsdn", "MainRecFragment 推荐有数据，再次刷新");
        }
    }

    /*******************************************************************************
     * ui相关初始化函数
     *******************************************************************************/
    @SuppressWarnings("deprecation")
    private void initView(View rootView) {
        pager = (AutoLoopViewPager)rootView.findViewById(R.id.pager);
        indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        mLiveRecView = (LiveRecView)rootView.findViewById(R.id.live_rec_view);
        mVodRecView = (VodRecView)rootView.findViewById(R.id.vod_rec_view);
        mTitleLeft = (TextView)rootView.findViewById(R.id.tv_title_left);
        // Null drawables remove any icon around the left title text; zero padding lets the text
        // sit flush.
        mTitleLeft.setCompoundDrawables(null, null, null, null); //去掉左侧图标
        mTitleLeft.setText(getString(R.string.title_left_to_show)); //设置标题栏左侧内容
        mTitleLeft.setPadding(0, 0, 0, 0);
        rootView.findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        mTitleCenter = (TextView)rootView.findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getString(R.string.main_rec_btn)); //设置标题栏中间内容
        mTitleRight = (TextView)rootView.findViewById(R.id.tv_title_right);
        //右侧已购产品入口
        TextViewUtil.setRightIamge(mContext, mTitleRight, R.drawable.main_mine_my_product_pkg);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductPurchaseActivity.class);
                mContext.startActivity(intent);
            }
        });

        loadingView = rootView.findViewById(R.id.request_prompt_view);
        listViewHint = new ListViewHint();
        // The requesting-network hint is shown at once and stays until setRecmendLiveVodUI
        // replaces it.
        listViewHint.showViewByException(mContext ,loadingView, ErrorCodeConstants.REQUESTINGNETWORK, null);

    }



    /*******************************************************************************
     * 业务相关函数
     *******************************************************************************/
    /**
     * 从up上查询首页数据
     */
    private void queryDataFromUP() {
        // The banner fetch runs on the shared pool; the ForeTask created after it carries on in
        // onFore with the recommendation request and adapter setup.
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            @Override
            public void run() {
                queryImageSwitcherDataFromUP();
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        // Runs after every banner fetch, whether it succeeded or not.
                        getRecommendContent();
                        if(mDataList != null && mDataList.size() > 0) {
                            // Posted to the pager's queue. Each time a new adapter is created and
                            // the indicator is bound to the pager again, so a second load replaces
                            // the pages rather than appending to them.
                            pager.post(new Runnable() {
                                public void run() {
                                    galleryAdapter = new GalleryPagerAdapter();
                                    pager.setAdapter(galleryAdapter);
                                    indicator.setViewPager(pager);
                                    indicator.setPadding(5,5,10,5);
                                }
                            });
                        }
                    }
                };
            }

            private void queryImageSwitcherDataFromUP() {
                try {
                    // Replaces mDataList with the service's filtered home page list; on an
                    // exception the assignment does not happen, and the list keeps its previous
                    // value (null on the first load).
                    mDataList = TVHelperServiceFactory.tvHelperServiceFactory
                            .getHomePageManagerService().getFilterAppHomePageInfoDtoList();


                    Log.v("momomomo",ParseJackson.parseObjectToLightString(mDataList));
                    Log.v("hesheng", "获取轮播图数据");
                } catch (Exception e) {
                    // Failure is reported only as a short toast; there is no retry here, so a
                    // later refresh is what asks again.
                    ToastUtil.showExceptionShortToast(mContext, e);
                }
            }
        });

    }
    /**
     * Rebuilds the banner adapter on any message, in the same way as the fetch path, but only when
     * banner items exist.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mDataList != null && mDataList.size() > 0){
                pager.post(new Runnable() {
                    public void run() {
                        galleryAdapter = new GalleryPagerAdapter();
                        pager.setAdapter(galleryAdapter);
                        indicator.setViewPager(pager);
                        indicator.setPadding(5, 5, 10, 5);
                    }
                });
            }
        }
    };


    /**
     * Shows the loading hint, fetches on the pool with the fixed arguments 0, 1 and 9, and always
     * hands off to setRecmendLiveVodUI, whether or not the fetch succeeded.
     */
    private void getRecommendContent() {
        // 显示正在加载提示View, 并开启线程去加载
        listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.REQUESTINGNETWORK, null);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.v("hesheng", "获取首页直播点播推荐数据");
                    result = TVHelperServiceFactory.tvHelperServiceFactory.getRecommendSersvice().getRecommendContent
                            (0,1,9);
                } catch (Exception e) {
                    // result is not cleared here, so an older response can still be held while
                    // isException is true.
                    isException = true;
                }
                new ForeTask(true) {

                    @Override
                    public void onFore() {
                        setRecmendLiveVodUI();

                    }

                };
            }
        });
    }

    /**
     * 推荐条目展示到界面上
     */
    private void setRecmendLiveVodUI() {
        Log.v("hesheng", "获取首页直播点播推荐数据更新界面");
        // Set on every call, whatever the fetch outcome.
        MainTabVariable.isFirstSelect = true;
        // Both conditions are needed. If a refetch throws while an older result is still held,
        // isException sends the flow to the failure branch, and both lists are hidden.
        if(!isException && result != null){
            loadingView.setVisibility(View.GONE);
            // Each list is shown only when its content is non-null and non-empty. Its retry
            // listener runs getRecommendContent again.
            if(result.getLiveContents() != null && result.getLiveContents().size() > 0){
                //直播
                mLiveRecView.setVisibility(View.VISIBLE);
                mLiveRecView.showData(result.getLiveContents(), isException, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getRecommendContent();
                    }
                });
            } else {
                //直播
                mLiveRecView.setVisibility(View.GONE);
            }

            if(result.getContents() != null && result.getContents().size() > 0){
                //点播
                mVodRecView.setVisibility(View.VISIBLE);
                mVodRecView.showData(result.getContents(), isException, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getRecommendContent();
                    }
                });

            }else {
                //点播
                mVodRecView.setVisibility(View.GONE );
            }


        } else {
            // A null result without an exception means the request succeeded but returned no data.
            // An exception shows the request-failed hint with a tap-to-retry listener.
            if(!isException){
                // Success with no data gets no retry listener; refresh, which sees result still
                // null, is the path that asks again.
                listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.REQUESTSUCCNODATA, null);
            } else{
                listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.NETWORK_REQUEST_FAILED, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getRecommendContent();
                    }
                });
            }
            // In both failure cases the hint view is visible and both lists are hidden.
            loadingView.setVisibility(View.VISIBLE);
            mLiveRecView.setVisibility(View.GONE);
            mVodRecView.setVisibility(View.GONE );

        }
        // Cleared so that the next fetch starts from a clean state; getRecommendContent itself
        // does not reset it before fetching.
        isException = false;

    }


    /**
     * A single listener is shared by every banner image, so mRetriedUris tracks failed URLs across
     * all pages.
     */
    private ImageLoaderSimpleAdapter mImageLoaderSimpleAdapter = new ImageLoaderSimpleAdapter();
    /** Banner addresses already reloaded once after a failure. */
    private Set<String> mRetriedUris = new HashSet<String>();

    /**
     * Only onLoadingFailed adds behaviour; the other callbacks just pass through to
     * SimpleImageLoadingListener.
     */
    class ImageLoaderSimpleAdapter extends SimpleImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // The first failure of a URL starts one more load of it with this listener; a URL that
            // keeps failing is not retried again.
            if (mRetriedUris.add(imageUri)) {
                // The view is cast to ImageView; banner pages are ImageViews created in
                // instantiateItem.
                MainRecNoClearCacheImageLoader.getDefaultInstance().displayImage(imageUri, (ImageView) view, mImageLoaderSimpleAdapter);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
        }
    }
    @Override
    public void onStop() {
    	isNoDataButLeaveThisPage = true;
    	super.onStop();
    }

    int countImageSwitcher = 0;
    /**
     * Each banner item becomes one full-size ImageView that shows the URL of its first poster.
     * getCount is taken from mDataList, so the list must stay non-null while the adapter is
     * attached.
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView item = new ImageView(mContext);
            // When an item has no posters, no image is requested, but the blank page is still
            // added and stays clickable.
            List<ImageResource> tempIRList = mDataList.get(position).getPosters();
            if(tempIRList != null && tempIRList.size()>0){
                MainRecNoClearCacheImageLoader.getDefaultInstance().displayImage(tempIRList.get(0).getImageURL(), item, mImageLoaderSimpleAdapter);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(params);
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            // instantiateItem returns the ImageView itself, which is why isViewFromObject compares
            // by identity and destroyItem can remove the object directly.
            container.addView(item);
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ONDEMAND items open the VOD player, LIVE items open the live player, and
                    // POSTER or any other type does nothing. For an item with id 42, routeUrl is
                    // "42" and routeType is 1; preID is derived from the item's link content.
                    if(mDataList.get(position).getItemType() == HomePageItemType.ONDEMAND){
                        String preID = PlayerUtil.getLinkContentPreId(mDataList.get(position).getLinkContent());
                        String routeUrl = mDataList.get(position).getId()+"";
                        Integer routeType = 1;
                        Log.e("hesheng", "轮播图传值routeUrl:" + routeUrl + "=============routeType" + routeType);
                        PlayerUtil.startVodPlayerFromImageSwitcher(mContext, null, preID, true,routeUrl,routeType);
                    }else if(mDataList.get(position).getItemType() == HomePageItemType.POSTER){

                    }else if(mDataList.get(position).getItemType() == HomePageItemType.LIVE){
                        String preID = PlayerUtil.getLinkContentPreId(mDataList.get(position).getLinkContent());
                        String routeUrl = mDataList.get(position).getId()+"";
                        Integer routeType = 1;
                        Log.e("hesheng", "轮播图传值routeUrl:"+routeUrl + "=============routeType" + routeType);
                        PlayerUtil.startLivePlayerForImageSwitcher(mContext, preID, true,routeUrl,routeType);
                    }
                }
            });

            return item;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto scroll runs only between onResume and onPause.
        pager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        pager.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        // Both recommendation views have their adapters reset before the fragment is destroyed.
        mLiveRecView.resetAdapterNull();
        mVodRecView.resetAdapterNull();
        super.onDestroy();
    }

}
