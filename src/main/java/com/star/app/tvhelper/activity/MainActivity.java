/*
 * Hosts four bottom tabs (recommend, live, VOD, mine) and swaps fragments in one container between
 * them. Tab clicks go through navBtnTabClickListener, which may refuse the switch based on the
 * MainTabVariable flag for the fragment now shown. onNavBtnTap then restyles the old and new tab
 * via changeTab, hides the previous fragment, and shows or adds the new one. lastFragment,
 * currentNavBtn and currentFragmentIndex are the shared state that ties these steps together.
 * onCreate clears cached home data when online, selects the recommend tab and schedules an update
 * check, and key presses are routed to DoubleClickExit.
 */
package com.star.app.tvhelper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.interfaces.IJump2TargetFragment;
import com.star.app.tvhelper.ui.MainLiveFragment;
import com.star.app.tvhelper.ui.MainMineFragment;
import com.star.app.tvhelper.ui.MainRecFragment;
import com.star.app.tvhelper.ui.MainVodFragment;
import com.star.app.tvhelper.ui.UpdateApkUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.CacheUtil;
import com.star.app.tvhelper.util.DoubleClickExit;
import com.star.app.tvhelper.variable.MainTabVariable;

public class MainActivity extends BaseActivity implements IJump2TargetFragment {

    private StarTextView mRecTab;
    private StarTextView mLiveTab;
    private StarTextView mVODTab;
    private StarTextView mMineTab;
    private TextView currentNavBtn;
    private MainRecFragment recFragment;
    private MainLiveFragment liveFragment;
    private MainVodFragment vodFragment;
    private MainMineFragment mineFragment;
    private final int REC_TAB_INDEX = 0;
    private final int LIVE_TAB_INDEX = 1;
    private final int VOD_TAB_INDEX = 2;
    private final int MINE_TAB_INDEX = 3;
    /**
     * Padding between each tab's top drawable and its text; zero keeps the icon against the label.
     */
    private final int VERTIVAL_SPACING = 0;
    /**
     * The fragment currently shown, which is hidden on the next switch. It is null until the first
     * tab is shown.
     */
    private Fragment lastFragment;
    private int currentFragmentIndex;
    private DoubleClickExit mDClickExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Caches are cleared only when a network is reachable, so an offline start still has the
        // old recommend, live and VOD data to show.
        if (NetworkStateReceiver.isConnetedNetwork(this)) {
            // 清除相关缓存数据,因为之前缓存的推荐,直播和点播的数据
            CacheUtil.clearMainRecLiveVodCacheData(TVHelperServiceFactory.sp, "main_rec_live_vod_cache_time", "main_rec_live_vod_key");
            // 清除轮播图的缓存id为-111
            Long homePreId = -111L;
            // With homePreId -111 the removed key is "imageswitcher_time-111". commit() writes
            // synchronously, before the tab fragments are created.
            TVHelperServiceFactory.sp.edit().remove("imageswitcher_time" + homePreId).commit();
        }

        // Views must be bound before listeners are attached and before setDefaultDisplayView fires
        // a click on mRecTab.
        initView();
        enabledDClickExit();
        setOnClickListener();
        setDefaultDisplayView();

        autoCheckUpdate();
    }

    /**
     * 自动检测apk更新
     */
    private void autoCheckUpdate() {
        // Posted on the main UI handler to run 3 * 1000 = 3000 ms after onCreate. The false flag
        // is passed to UpdateApkUtil.getInstance unchanged.
        MainUIHandler.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateApkUtil.getInstance(MainActivity.this, false).showNotificationAndDownload();
            }
        }, 3 * 1000L);
    }

    /**
     * currentNavBtn starts as mRecTab, so the first changeTab call deselects the same tab that it
     * then selects. The click still goes through because onNavBtnTap always lets the recommend
     * index pass, even though currentFragmentIndex already equals it.
     */
    private void setDefaultDisplayView() {
        currentFragmentIndex = REC_TAB_INDEX;
        currentNavBtn = mRecTab;
        navBtnTabClickListener.onClick(mRecTab);
    }

    private void initView() {
        mRecTab = (StarTextView) findViewById(R.id.main_rec_btn);
        mLiveTab = (StarTextView) findViewById(R.id.main_live_btn);
        mMineTab = (StarTextView) findViewById(R.id.main_mine_btn);
        mVODTab = (StarTextView) findViewById(R.id.main_vod_btn);
        mRecTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
        mLiveTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
        mMineTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
        mVODTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
    }

    private void setOnClickListener() {
        mRecTab.setOnClickListener(navBtnTabClickListener);
        mLiveTab.setOnClickListener(navBtnTabClickListener);
        mMineTab.setOnClickListener(navBtnTabClickListener);
        mVODTab.setOnClickListener(navBtnTabClickListener);
    }

    /**
     * 点击每个Tab需要切换到的界面
     */
    private View.OnClickListener navBtnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View navBtn) {
            // A switch is allowed when nothing is shown yet, or when the flag matching the shown
            // fragment is true: isFirstSelect for recommend, isSecondSelect for live,
            // isThirdSelect for VOD. While the mine fragment is shown, any tab may be chosen. If
            // the flag is false, the click does nothing.
            if (lastFragment == null
                    || (lastFragment instanceof MainRecFragment ? MainTabVariable.isFirstSelect
                    : (lastFragment instanceof MainLiveFragment ? MainTabVariable.isSecondSelect
                    : (lastFragment instanceof MainVodFragment ? MainTabVariable.isThirdSelect : true)))) {
                switch (navBtn.getId()) {
                    case R.id.main_rec_btn:
                        // Each fragment is created on its first tap and reused afterwards. Because
                        // it is only hidden on a switch, it keeps its views and state.
                        if (recFragment == null) {
                            recFragment = new MainRecFragment();
                        }
                        onNavBtnTap((StarTextView) navBtn, REC_TAB_INDEX, recFragment);
                        break;
                    case R.id.main_live_btn:
                        if (liveFragment == null) {
                            liveFragment = new MainLiveFragment();
                        }
                        onNavBtnTap((StarTextView) navBtn, LIVE_TAB_INDEX, liveFragment);
                        break;
                    case R.id.main_vod_btn:
                        if (vodFragment == null) {
                            vodFragment = new MainVodFragment();
                        }
                        onNavBtnTap((StarTextView) navBtn, VOD_TAB_INDEX, vodFragment);
                        break;
                    case R.id.main_mine_btn:
                        if (mineFragment == null) {
                            mineFragment = new MainMineFragment();
                        }
                        onNavBtnTap((StarTextView) navBtn, MINE_TAB_INDEX, mineFragment);
                        break;
                }
            }
        }
    };


    @Override
    public void jump2TargetFragment(int flag) {
        // Flag 1 opens live and any other value opens VOD. A fresh fragment instance replaces the
        // field each time. If that tab index is already current, onNavBtnTap makes no change.
        if (1 == flag) {
            liveFragment = new MainLiveFragment();
            onNavBtnTap(mLiveTab, LIVE_TAB_INDEX, liveFragment);
        } else {
            vodFragment = new MainVodFragment();
            onNavBtnTap(mVODTab, VOD_TAB_INDEX, vodFragment);
        }
    }

    private void onNavBtnTap(StarTextView navBtn, int index,
                             Fragment fragment) {
        // The recommend tab always passes, so both the initial selection and repeat taps on it
        // run. Other tabs tapped while already current are ignored: with current index 1, tapping
        // live again does nothing.
        if (REC_TAB_INDEX == index || index != currentFragmentIndex) {
            currentFragmentIndex = index;
            changeTab(currentNavBtn, false);

            currentNavBtn = navBtn;
            changeTab(currentNavBtn, true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Only the previous fragment is hidden and none are removed, so a later tap shows an
            // added fragment instead of adding it again.
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            lastFragment = fragment;
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.main_fragment_container, fragment);
            }
            // commit() schedules the transaction on the fragment manager rather than running it at
            // once.
            transaction.commit();
        }
    }

    /**
     * 改变每个Tab的图片样式
     */
    private void changeTab(final TextView currentTab, final boolean isSelected) {
        // Picks the selected or unselected icon and text color for whichever of the four tabs is
        // passed in, matching the tab by reference.
        Drawable iamge = null;
        if (currentTab == mRecTab) {
            if (isSelected) {
                iamge = getResources().getDrawable(R.drawable.main_rec_selected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
            } else {
                iamge = getResources().getDrawable(R.drawable.main_rec_unselected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
            }
        } else if (currentTab == mLiveTab) {
            if (isSelected) {
                iamge = getResources().getDrawable(R.drawable.main_live_selected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
            } else {
                iamge = getResources().getDrawable(R.drawable.main_live_unselected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
            }
        } else if (currentTab == mVODTab) {
            if (isSelected) {
                iamge = getResources().getDrawable(R.drawable.main_vod_selected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
            } else {
                iamge = getResources().getDrawable(R.drawable.main_vod_unselected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
            }
        } else if (currentTab == mMineTab) {
            if (isSelected) {
                iamge = getResources().getDrawable(R.drawable.main_mine_selected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
            } else {
                iamge = getResources().getDrawable(R.drawable.main_mine_unselected_new_tab);
                currentTab.setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
            }
        }
        // setCompoundDrawables uses the drawable's bounds as given, and a drawable with unset
        // bounds has zero size. The bounds are therefore set to its minimum size first.
        iamge.setBounds(0, 0, iamge.getMinimumWidth(), iamge.getMinimumHeight());
        currentTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
        currentTab.setCompoundDrawables(null, iamge, null, null);
    }

    protected void enabledDClickExit() {
        mDClickExit = new DoubleClickExit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once enabledDClickExit has run in onCreate, every key press goes to DoubleClickExit and
        // its return value is used. super.onKeyDown is reached only while mDClickExit is null.
        return this.mDClickExit != null ? this.mDClickExit.doubleClickExit(keyCode) : super.onKeyDown(keyCode, event);
    }
}
