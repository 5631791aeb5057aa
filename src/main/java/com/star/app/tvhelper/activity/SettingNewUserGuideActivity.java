/*
 * Shows a three-page image guide in a ViewPager with a row of grey dots and a red dot that slides
 * along them as pages scroll. initData builds one ImageView and one grey dot per image; after the
 * first layout pass the spacing between the first two dots is saved as basicWidth.
 * MyOnPageChangeListener moves the red dot by that spacing times the scroll position and records
 * the selected page. Touches on the pager also go through a GestureDetector, and dragging left on
 * the last page closes the activity.
 */
package com.star.app.tvhelper.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.ui.util.DensityUtil;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 简介：新手引导页
 */
public class SettingNewUserGuideActivity extends BaseActivity implements
        View.OnTouchListener {

    /**
     * One pre-built view per page; GuidePagerAdapter adds and removes these same instances instead
     * of making new ones.
     */
    private List<ImageView> imageViewList;

    private ViewPager mViewPager;

    private LinearLayout llPointGroup;// 点容器

    /**
     * Its parent must be a RelativeLayout, because onPageScrolled casts its layout params to
     * RelativeLayout.LayoutParams.
     */
    private View redPointView;// 小红点

    /**
     * Pixel distance between neighbouring dots, zero until the first layout pass measures it.
     */
    private int basicWidth;// 小圆点基础移动距离

    /**
     * Set in onPageSelected; index 2 is the last page of the three images.
     */
    private int curPosition;// 当前索引值,2时最后一张

    private MyGestureListener gestureListener;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_new_user_guide);
        init();
    }

    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.setting_new_user_guide_pager);
        llPointGroup = (LinearLayout) findViewById(R.id.setting_new_user_guide_point_group);
        redPointView = findViewById(R.id.setting_new_user_guide_red_point);
        initData();
        GuidePagerAdapter mAdapter = new GuidePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // The page-change listener drives the red dot and curPosition; onScroll depends on
        // curPosition to know when the last page is shown.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        /**
         * 手势滑动事件交给gestureDetector处理
         *
         */
        mViewPager.setOnTouchListener(this);

        redPointView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first call, so basicWidth is measured
                        // once.
                        redPointView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);// 保证方法只能用一次

                        // The left-edge gap is one dot width plus the next dot's left margin: 13
                        // px dots with a 15 px margin give 28.
                        basicWidth = llPointGroup.getChildAt(1).getLeft()
                                - llPointGroup.getChildAt(0).getLeft();
                    }
                });
    }

    private void initData() {
        gestureDetector = new GestureDetector(this, new MyGestureListener());

        // 图片资源id数组
        int[] imageResIDs = new int[]{R.drawable.guide_1, R.drawable.guide_2,
                R.drawable.guide_3};

        imageViewList = new ArrayList<ImageView>();
        ImageView iv;
        View view;// 小圆点
        LinearLayout.LayoutParams params = null;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for the
        // full-screen guide images.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        for (int i = 0; i < imageResIDs.length; i++) {
            iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + imageResIDs[i], iv, options);
            imageViewList.add(iv);

            // 添加小圆点灰色的
            view = new View(this);
            view.setBackgroundResource(R.drawable.point_normal);

            // Dot sizes are raw pixels chosen by screen dpi: 13 at or below high density, 20 up to
            // extra-high, 30 above. The red dot uses the same steps in onPageScrolled so both
            // match.
            if (DensityUtil.getScreenDensityDpi(this) <= DisplayMetrics.DENSITY_HIGH) {
                // 宽高
                params = new LinearLayout.LayoutParams(13, 13);
            } else if (DensityUtil.getScreenDensityDpi(this) <= DisplayMetrics.DENSITY_XHIGH) {
                params = new LinearLayout.LayoutParams(20, 20);
            } else {
                // 宽高
                params = new LinearLayout.LayoutParams(30, 30);
            }
            // 设置边距
            if (i != 0) {
                // Only dots after the first get a 15 px left margin, so the row starts flush and
                // the spacing stays even.
                params.leftMargin = 15;
            }
            view.setLayoutParams(params);
            llPointGroup.addView(view);

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector reports the event handled, returning true keeps it from the pager;
        // otherwise the activity's onTouchEvent result decides.
        return gestureDetector.onTouchEvent(event)
                ? true
                : super.onTouchEvent(event);
    }

    /**
     * 手势事件
     */
    private class MyGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * 重写父类方法
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {

            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            // deltaX is negative for a leftward drag; on the last page this closes the guide, and
            // the touch listener is removed first so later moves do not call finish again.
            if (deltaX < 0 && (curPosition == 2)) {
                // 最后一页继续左滑则关闭引导
                mViewPager.setOnTouchListener(null);
                SettingNewUserGuideActivity.this.finish();

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // Position plus offset is a fractional page index: basicWidth 28, page 0 half scrolled
            // gives 28 × 0.5 = 14 px.
            int leftMargin = (int) (basicWidth * (position + positionOffset));
            // The size is set again on each scroll so the red dot keeps the same pixel size as the
            // grey dots.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPointView
                    .getLayoutParams();
            if (DensityUtil.getScreenDensityDpi(SettingNewUserGuideActivity.this) <= DisplayMetrics.DENSITY_HIGH) {
                // 宽高
                lp.height = 13;
                lp.width = 13;
            } else if (DensityUtil.getScreenDensityDpi(SettingNewUserGuideActivity.this) <= DisplayMetrics.DENSITY_XHIGH) {
                lp.height = 20;
                lp.width = 20;
            } else {
                // 宽高
                lp.height = 30;
                lp.width = 30;
            }
            lp.leftMargin = leftMargin;
            redPointView.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // Only the settled page is recorded here, not pages passed while scrolling.
            curPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view was removed in destroyItem before the pager asks for it again, so adding it
            // back to the container is allowed.
            ImageView iv = imageViewList.get(position);
            container.addView(iv);
            return iv;
        }

    }
}
