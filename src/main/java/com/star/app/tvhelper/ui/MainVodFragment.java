/*
 * Builds the on-demand tab: a tab indicator over a ViewPager holding one VODFragmentItem per
 * category, with nonDataLL as the loading, empty and error panel. onCreateView sets up the views,
 * then initData creates empty lists and an adapter that shares them. refresh either fetches
 * through queryCascadeDatas on the thread pool when result is null, or applies setTab when it is
 * not. The fetch callback calls setVodFragmentUI, which either shows a hint or rebuilds the pages,
 * refreshes the adapter and posts a jump to curTabPostion. onPageSelected then passes the selected
 * category into its page.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xutil.Singlton;
import android.xutil.task.ForeTask;

import com.star.app.core.exception.StarAppException;
import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.CascadeVODCatAndContent;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.MainTabVariable;
import com.viewpagerindicator.NoLineTabPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用首页的点播栏目的fragment
 *
 *
 */
public class MainVodFragment extends BaseFragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    private NoLineTabPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPageAdapter mViewPageAdapter;
    private List<Fragment> fragments;
    private FragmentManager fm;
    private TextView mTitleLeft;
    private TextView mTitleCenter;
    private Context mContext;
    /**
     * Starts empty in initData; setVodFragmentUI replaces it with the result's category list and
     * passes the new list to the adapter.
     */
    private List<Category> mCategorieList;
    private List<Content> mContentList;
    private LinearLayout nonDataLL;
    private LinearLayout viewpagerParentLL;
    /**
     * Null until a fetch succeeds. Once it is set, refresh no longer fetches and only applies
     * setTab.
     */
    private CascadeVODCatAndContent result;
    /**
     * Written by the pool thread and read by setVodFragmentUI; queryCascadeDatas clears it before
     * each fetch.
     */
    private boolean isException;
    private boolean isNoDataButLeaveThisPage = false;
    /**
     * Tab index posted to the pager after each data load; setTab resets it to 0.
     */
    private int curTabPostion = 0;


    public static MainVodFragment getInstance() {
        return Singlton.getInstance(MainVodFragment.class);
    }

    /*******************************************************************************
     * 生命周期相关函数
     *******************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_vod, null);
        initView(rootView);
        // initData must run before refresh. setVodFragmentUI fills fragments and calls the
        // adapter created there; a view made again after the data came gets its pages at once.
        initData();
        if (result != null) {
            setVodFragmentUI();
        }
        refresh();
        return rootView;
    }

    /*******************************************************************************
     * ui相关初始化函数
     *******************************************************************************/
    private void initView(View rootView) {
        viewpagerParentLL = (LinearLayout) rootView.findViewById(R.id.viewpager_parent);
        nonDataLL = (LinearLayout) rootView.findViewById(R.id.non_fl);
        viewpagerParentLL.setVisibility(View.GONE);
        nonDataLL.setVisibility(View.VISIBLE);
        mTitleLeft = (TextView) rootView.findViewById(R.id.tv_title_left);
        mTitleLeft.setCompoundDrawables(null, null, null, null); // 去掉左侧图标
        mTitleLeft.setText(getString(R.string.title_left_to_show)); // 设置标题栏左侧内容
        mTitleLeft.setVisibility(View.INVISIBLE);
        mTitleLeft.setPadding(0, 0, 0, 0);
        mTitleCenter = (TextView) rootView
                .findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getResources().getString(
                R.string.str_vod_title));
        mIndicator = (NoLineTabPagerIndicator) rootView
                .findViewById(R.id.id_indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.id_viewpager);
    }

    /**
     * Reads the isFromHomeActivityClickVodMore preference, which defaults to false. When it is
     * true, the pager jumps to the first tab if categories exist. The flag is then written false
     * either way, so each jump request is honoured only once.
     */
    private void setTab() {
        boolean isFromHomeActivityClickVodMore = TVHelperServiceFactory.sp.getBoolean("isFromHomeActivityClickVodMore", false);
        if (isFromHomeActivityClickVodMore == true) {
            curTabPostion = 0;
            if (mCategorieList != null && mCategorieList.size() > 0) {
                mViewPager.setCurrentItem(curTabPostion);
            }
        }
        TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickVodMore", false).commit();
    }

    /**
     * Called from onCreateView, and so runs on every new view as well as on outside calls.
     */
    public void refresh() {
        if (result == null) {
            queryCascadeDatas();
            Log.v("momocsdn", "MainVodFragment 数据为空，重新获取");
        } else {
            setTab();
            Log.v("momocsdn", "MainVodFragment 有数据，再次刷新");
        }
    }

    /*******************************************************************************
     * 业务相关函数
     *******************************************************************************/
    private void initData() {
        // Each call creates new lists and a new adapter bound to them, and attaches both pager and
        // indicator again; the tap listener on nonDataLL retries the fetch.
        fragments = new ArrayList<Fragment>();
        fm = getChildFragmentManager();
        mCategorieList = new ArrayList<Category>();
        mContentList = new ArrayList<Content>();
        // The adapter holds references to fragments and mCategorieList. Because setVodFragmentUI
        // assigns a new category list, it must pass it in again through mViewPageAdapter.refresh.
        mViewPageAdapter = new FragmentPageAdapter(fragments, mCategorieList, fm);
        mViewPager.setOnPageChangeListener(this);
        mIndicator.setOnPageChangeListener(this);
        mViewPager.setAdapter(mViewPageAdapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.notifyDataSetChanged();

        nonDataLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryCascadeDatas();
            }
        });

    }

    /**
     * 点播的一级和二级预加载数据
     */
    private void queryCascadeDatas() {
        // Switches the panel to its spinner part and hides the result hint until setVodFragmentUI
        // decides which one to show.
        nonDataLL.findViewById(R.id.loding_hint).setVisibility(View.VISIBLE);
        nonDataLL.findViewById(R.id.after_loding_hint_layout).setVisibility(View.GONE);
        isException = false;
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

            @Override
            public void run() {
                try {
                    result = TVHelperServiceFactory.tvHelperServiceFactory.getVodService().
                            getVODCategoryAndChn(0, 1, Integer.MAX_VALUE);
                    Log.v("hesheng", "获取到点播数据");
                } catch (StarAppException e) {
                    isException = true;
                }
                new ForeTask(true) {

                    @Override
                    public void onFore() {
                        setVodFragmentUI();
                        Log.v("hesheng", "获取到点播数据更新界面");
                    }

                };
            }
        });

    }

    /**
     * 点播界面展示数据
     */
    private void setVodFragmentUI() {
        // Set on every call, whatever the outcome.
        MainTabVariable.isThirdSelect = true;   //标志位：点播被点击
        // With no result, the panel shows click-to-refresh after an exception, or a no-data
        // message after a fetch that returned nothing. In both cases a tap on nonDataLL fetches
        // again.
        if (result == null) {
            nonDataLL.findViewById(R.id.loding_hint).setVisibility(View.GONE);
            nonDataLL.findViewById(R.id.after_loding_hint_layout).setVisibility(View.VISIBLE);
            if (isException) {
                ((ImageView) nonDataLL.findViewById(R.id.hint_image)).setImageResource(R.drawable.common_click_refresh_selector);
                ((TextView) nonDataLL.findViewById(R.id.hint_txt)).setText(getString(R.string.query_data_fail_click_to_refresh));
            } else {
                ((ImageView) nonDataLL.findViewById(R.id.hint_image)).setImageResource(R.drawable.common_no_data_startvhelper);
                ((TextView) nonDataLL.findViewById(R.id.hint_txt)).setText(getString(R.string.now_no_data));
            }
        } else {
            viewpagerParentLL.setVisibility(View.VISIBLE);
            nonDataLL.setVisibility(View.GONE);

            // A result with no categories shows the pager area but hides the pager and indicator
            // through isException(true), so the screen is blank and no retry panel is shown.
            mCategorieList = result.getCategories();
            mContentList = result.getContents();
            if (mCategorieList == null || mCategorieList.size() == 0) {
                isException(true);
            } else {
                isException(false);
                // One page per category. Only the first page receives the content list and first
                // category as arguments; the others get an empty bundle and receive their category
                // through refresh in onPageSelected. Pages of an earlier result are dropped first, so
                // fragments matches mCategorieList one to one.
                fragments.clear();
                for (int i = 0; i < mCategorieList.size(); i++) {
                    VODFragmentItem vodFragmentItem = new VODFragmentItem();
                    Bundle bundle = new Bundle();
                    if (i == 0) {
                        //第一个页卡传值自己
                        bundle.putSerializable("contentList", (Serializable) mContentList);
                        bundle.putSerializable("sumCategory", mCategorieList.get(0));
                    }
                    vodFragmentItem.setArguments(bundle);
                    fragments.add(vodFragmentItem);
                }
                mViewPageAdapter.refresh(fragments, mCategorieList);
                mIndicator.notifyDataSetChanged();
                // Posted so that the item is selected after the pager has taken in the adapter
                // change.
                mViewPager.post(new Runnable() {
                    public void run() {
                        mViewPager.setCurrentItem(curTabPostion);
                        Log.v("hesheng", "获取到点播数据更新界面2");
                    }
                });
            }


        }
    }

    /**
     * Shows or hides the pager and indicator together; true hides them. It does not touch
     * viewpagerParentLL or nonDataLL.
     */
    private void isException(boolean is) {
        if (!is) {
            mViewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Handles the tv_title_left and id_net_error ids: the first finishes the host activity with a
     * slide-out animation, the second rebuilds the adapter state through initData.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_left) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.common_activity_normal, R.anim.common_right_out);
        } else if (v.getId() == R.id.id_net_error) {
            initData();
        }
    }

    /*******************************************************************************
     * ViewPager相关函数
     *******************************************************************************/
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * fragments and mCategorieList share indices, so position must be valid in both. The cast
     * relies on setVodFragmentUI filling fragments only with VODFragmentItem pages.
     */
    @Override
    public void onPageSelected(int position) {
        //点播 先设置再刷新
        ((VODFragmentItem) fragments.get(position)).refresh(mCategorieList.get(position));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
