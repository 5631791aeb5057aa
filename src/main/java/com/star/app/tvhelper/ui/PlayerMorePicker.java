/*
 * Shows a full-height popup over a parent layout that lists a content list's episodes in pages of
 * 50, one EpisodesFragment per page behind a tabbed ViewPager. The constructor inflates the views,
 * builds one tab name and one fragment for each page, and wires the close button. show() registers
 * with DetailNotifyPopEpisodeSelectedLogic, sizes the popup to the parent's current height and
 * then fills page 0. Each page selection slices that page's episodes out of the list and passes
 * them, with the current play position, to its fragment. Episode-selection broadcasts update that
 * position until the popup is dismissed, which unregisters the observer.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.controller.DetailNotifyPopEpisodeSelectedLogic;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.observer.DetailNotifyPopEpisodeSelectedObserver;
import com.star.app.tvhelper.ui.shanxi.R;
import com.viewpagerindicator.NoLineTabPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器更多选集界面
 */
public class PlayerMorePicker implements ViewPager.OnPageChangeListener,DetailNotifyPopEpisodeSelectedObserver{

    /**
     * Must be an Activity, because show() and dissmiss() cast it to reach the window.
     */
    private Context mContext;
    private LinearLayout mLayout;
    private LinearLayout mParentLayout;

    private FragmentManager mFragmentManager = null;

    private PopupWindow mPopupWindow;
    private NoLineTabPagerIndicator mNoLineTabPagerIndicator;
    private ViewPager mViewPager;
    private FragmentPageAdapter mViewPageAdapter;
    /**
     * Parallel to mCategoryList, so index i is page i in both. Both stay null when the list passed
     * in is null.
     */
    private List<Fragment> fragments;
    private List<Category> mCategoryList;
    private ImageView mCloseBtn;
    private StarTextView mUpdateStateTV;

    private List<Content> mDataList;

    private final int PAGESIZE = 50;
    /**
     * Play position handed to every fragment refresh. It is set by the constructor and by each
     * episode broadcast.
     */
    private int curPlayPosition = 0;

    /**
     * The order matters: initData uses the pager and indicator found by initView, and setListener
     * needs the close button.
     */
    public PlayerMorePicker(Context pContext, LinearLayout pParentLayout, FragmentManager pFragmentManager, List<Content> pDataList, int position){
        mContext = pContext;
        this.mFragmentManager = pFragmentManager;
        this.mDataList = pDataList;
        this.mParentLayout = pParentLayout;
        curPlayPosition = position;

        initView();
        initData();
        setListener();
    }

    private void initView(){
        mLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.player_more_picker, null);
        mUpdateStateTV = (StarTextView)mLayout.findViewById(R.id.totle_num);
        mCloseBtn = (ImageView)mLayout.findViewById(R.id.close_picker);

        mNoLineTabPagerIndicator = (NoLineTabPagerIndicator)mLayout.findViewById(R.id.id_indicator);
        mNoLineTabPagerIndicator.setStarPlayerMode(1);
        mViewPager = (ViewPager)mLayout.findViewById(R.id.id_viewpager);

        // The third argument makes the popup focusable. The fill-parent height is replaced by the
        // parent's height in show().
        mPopupWindow = new PopupWindow(mLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
        // A tap outside or the back key closes the popup without dissmiss(): the observer goes too.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DetailNotifyPopEpisodeSelectedLogic.getInstance().removeObserver(PlayerMorePicker.this);
            }
        });
    }

    public void show(){
        DetailNotifyPopEpisodeSelectedLogic.getInstance().addObserver(this);

        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        ((Activity) mContext).getWindow().setAttributes(lp);

        // Taken from the parent on each show. The parent must already be laid out, because
        // getHeight() returns 0 before layout.
        mPopupWindow.setHeight( mParentLayout.getHeight());
        mPopupWindow.update();
        mPopupWindow.showAtLocation( mParentLayout, Gravity.BOTTOM, 0, 0);
        // ViewPager does not report its first page through onPageSelected, so page 0 is filled
        // here. Posting runs it after the popup has been shown.
        mLayout.post( new Runnable() {
            @Override
            public void run() {
                showFragment(0);
            }
        });
    }

    /**
     * Unregisters first, then restores full window alpha and dismisses. The dismiss listener then
     * calls removeObserver a second time for the same observer.
     */
    public void dissmiss(){
        DetailNotifyPopEpisodeSelectedLogic.getInstance().removeObserver(this);
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        mPopupWindow.dismiss();
        mPopupWindow = null;
    }

    private void initData(){
        if(null != mDataList){
            fragments = new ArrayList<Fragment>();
            // One page per 50 episodes. For example, 120 episodes give (120 + 49) / 50 = 3 pages,
            // named "1-50", "51-100" and "101-120"; 100 episodes give 2.
            int tempGroupCount = (mDataList.size() + PAGESIZE - 1) / PAGESIZE;
            mCategoryList = new ArrayList<Category>();
            for(int i = 0 ; i < tempGroupCount ; i++){
                Category category = new Category();
                // Every page except the last covers a full 50 episodes, and the last one ends at
                // the list size.
                if(i != (tempGroupCount - 1)){
                    category.setName(i * PAGESIZE + 1 + "-" + ((i + 1) * PAGESIZE) );
                }else {
                    category.setName(i * PAGESIZE + 1 + "-" + mDataList.size());
                }
                mCategoryList.add(category);
                fragments.add(new EpisodesFragment());
            }

            mViewPageAdapter = new FragmentPageAdapter(fragments, mCategoryList, mFragmentManager);
            mViewPager.setAdapter(mViewPageAdapter);
            mNoLineTabPagerIndicator.setViewPager(mViewPager);

            // Both the pager and the indicator report here, so a swipe and a tab tap take the same
            // path.
            mViewPager.setOnPageChangeListener(this);
            mNoLineTabPagerIndicator.setOnPageChangeListener(this);
        }
    }

    private void setListener(){
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Setting the item on both widgets keeps the tab and the pager aligned, whichever of them
        // raised the event.
        mNoLineTabPagerIndicator.setCurrentItem(position);
        mViewPager.setCurrentItem(position);
        showFragment(position);
    }

    private void showFragment(int position){
        int tempGroupCount = (mDataList.size() + PAGESIZE - 1) / PAGESIZE;
        // The number of episodes on the last page: 20 for 120 episodes, 50 for 100.
        int tempLastPageCount = mDataList.size() - (tempGroupCount - 1) * PAGESIZE;
        int tempPageCount = 0;
        // With only one page, the last-page count is the whole list, for example 30 for 30
        // episodes.
        if(tempGroupCount != 1){
            if(position == (tempGroupCount - 1)){
                tempPageCount = tempLastPageCount;
            }else{
                tempPageCount = PAGESIZE;
            }
        }else{
            tempPageCount = tempLastPageCount;
        }
        // 截出一部分数据用来在Fragment中显示
        List<Content> tempTargetDataList = new ArrayList<Content>();
        for(int i = 0 ; i < tempPageCount ; i ++){
            // Page 2 of 120 episodes reads indices 100 to 119.
            tempTargetDataList.add(mDataList.get( position * PAGESIZE + i));
        }
        ((EpisodesFragment)fragments.get(position)).refresh(tempTargetDataList , curPlayPosition);
    }


    @Override
    public void onDetailNotifyPopEpisodeSelected(int broadcastEpisodePos) {
        // Stored so that later page slices carry it. Only the fragment for page 0 is refreshed
        // directly here, and other pages get the new position when showFragment next runs for
        // them.
        curPlayPosition = broadcastEpisodePos;
        ((EpisodesFragment)fragments.get(0)).refresh(broadcastEpisodePos);
        LogUtil.e("momocsdn", "onPopNotifyDetailEpisodeSelected\uff1a " + broadcastEpisodePos);
    }
}
