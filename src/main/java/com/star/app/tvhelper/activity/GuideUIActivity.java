/*
 * Shows a three-page swipeable image guide with a row of gray dots and a red dot that slides
 * across them as the pages scroll. init builds the pages and dots, attaches the adapter and page
 * listener, and measures the dot spacing once after layout; onPageScrolled then moves the red dot
 * using that spacing. Touches on the pager also go through a gesture detector. A leftward drag
 * while the third page is selected stores the app version code and a flag in shared preferences,
 * then opens MainActivity and finishes.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.ui.util.DensityUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能引导页面Activity
 */
public class GuideUIActivity extends BaseActivity implements View.OnTouchListener {
	private ViewPager mViewPager;
	private List<ImageView> imageViewList;
	private LinearLayout llPointGroup;
	private View redPointView;
	/**
	 * Pixel distance between the left edges of two neighboring dots; it stays 0 until the first
	 * layout pass, so the red dot does not move before then.
	 */
	private int basicWidth;
	/**
	 * Index of the last selected page, starting at 0; the gesture listener compares it with 2 to
	 * detect the last page.
	 */
	private int curPosition;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new_user_guide);
		init();
	}

	/**
	 * 初始化各控件
	 */
	private void init() {
		mViewPager = (ViewPager) findViewById(R.id.setting_new_user_guide_pager);
		llPointGroup = (LinearLayout) findViewById(R.id.setting_new_user_guide_point_group);
		redPointView = findViewById(R.id.setting_new_user_guide_red_point);

		/** 初始化显示界面，并对灰点进行布局 */
		initData();
		GuidePagerAdapter mAdapter = new GuidePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		/** viewpager页面发生变化时，触发该监听 */
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		/**
		 * 将触摸事件交给手势监听处理，在最后一页向左滑动时进入主界面
		 */
		mViewPager.setOnTouchListener(this);

		/**
		 * 布局完成后回调一次，计算相邻两个灰点之间的距离
		 */
		redPointView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call so the spacing is measured once,
				// because global layout fires again on later layouts, including each red-dot move.
				redPointView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// 算出两个小灰点两两（相邻）之间的像素的数量
				basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
			}
		});
	}

	/**
	 * 初始化图片，初始化灰点
	 */
	private void initData() {
		gestureDetector = new GestureDetector(this, new MyGestureListener());

		// The last-page check in the gesture listener uses index 2, so it matches only these three
		// images.
		int[] imageResIDs = new int[] {
				R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3
		};
		imageViewList = new ArrayList<ImageView>();
		// 使用UIL加载drawable下新功能引导界面图片
		ImageLoader imageLoader = ImageLoader.getInstance();
		// RGB_565 stores no alpha and uses two bytes per pixel, half of what ARGB_8888 uses.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		for (int i = 0; i < imageResIDs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage("drawable://" + imageResIDs[i], iv, options);
			imageViewList.add(iv);

			// 初始化今后要显示的灰点
			View view = new View(this);
			view.setBackgroundResource(R.drawable.point_normal);
			LinearLayout.LayoutParams params = null;
			// Dot size is set in raw pixels by density tier: 13 up to DENSITY_HIGH, 20 up to
			// DENSITY_XHIGH and 30 above that. onPageScrolled sizes the red dot by the same tiers
			// so it covers a gray dot exactly.
			if (DensityUtil.getScreenDensityDpi(this) <= DisplayMetrics.DENSITY_HIGH)
				params = new LinearLayout.LayoutParams(13, 13);
			else if (DensityUtil.getScreenDensityDpi(this) <= DisplayMetrics.DENSITY_XHIGH)
				params = new LinearLayout.LayoutParams(20, 20);
			else
				params = new LinearLayout.LayoutParams(30, 30);

			/** 除第一个点外，每个点左边留出一个间距 */
			if (i != 0)
				params.leftMargin = 15;
			view.setLayoutParams(params);
			llPointGroup.addView(view);
		}
	}

	/** viewpager页面适配器 */
	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViewList.size();
		}

		/** 判断页面视图是否与对象对应 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/** viewpager销毁某页面时触发该函数，参数object就为被移除的页面 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page reuses one prebuilt ImageView, so it must be detached here before
			// instantiateItem can add it to the container again.
			container.removeView((View) object);
		}

		/** 实例化页面并加入容器 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = imageViewList.get(position);
			container.addView(iv);
			return iv;
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * @param position
		 *            当前页面，及你点击滑动的页面
		 * @param positionOffset
		 *            当前页面偏移的百分比
		 * @param positionOffsetPixels
		 *            当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// 重新设置小红点距离左边的值 （两个圆点之间的像素值*（positionOffset+position）），算出偏移量
			int leftMargin = (int) (basicWidth * (positionOffset + position));

			// 重新设置小红点的左边距离
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPointView.getLayoutParams();

			if (DensityUtil.getScreenDensityDpi(GuideUIActivity.this) <= DisplayMetrics.DENSITY_HIGH) {
				lp.height = 13;
				lp.width = 13;
			} else if (DensityUtil.getScreenDensityDpi(GuideUIActivity.this) <= DisplayMetrics.DENSITY_XHIGH) {
				lp.height = 20;
				lp.width = 20;
			} else {
				lp.height = 30;
				lp.width = 30;
			}

			lp.leftMargin = leftMargin;
			redPointView.setLayoutParams(lp);
		}

		/** 某一页面被选中，position:该界面对应的viewpager的位置，从0开始 */
		@Override
		public void onPageSelected(int position) {
			curPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * 当新功能引导界面是最后一页的时候，一旦监听到向左的Scroll事件，就执行goToMainActivity函数
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
			// event1 is the down event of the gesture, so x is the total horizontal travel, and a
			// negative value means the finger moved left.
			float x = event2.getX() - event1.getX();
			float y = event2.getY() - event1.getY();

			/*
			 * x < 0，表示从右向左滑
			 */
			if (x < 0 && curPosition == 2) {
				// onScroll fires repeatedly during one drag; clearing the listener stops further
				// events from reaching the detector, so the main screen is started once.
				mViewPager.setOnTouchListener(null);
				goToMainActivity();
			}
			return super.onScroll(event1, event2, distanceX, distanceY);
		}
	}

	/** 触摸事件先交给手势监听处理 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Events the detector consumes are reported as handled; all other events go to the
		// activity's onTouchEvent, and its result is returned.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 记录当前版本号，结束新功能引导界面并进入主界面
	 */
	private void goToMainActivity() {
		Intent intent = null;
		try {
			int versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			// If the package lookup fails, the version code is not stored, but the guide still
			// marks itself done and opens the main screen.
			TVHelperServiceFactory.sp.edit().putInt("versionCode", versionCode).commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		/** 记录已从引导界面进入主界面 */
		Log.v("guide_dev", "goToMainActivity: " + TVHelperServiceFactory.sp.getBoolean("goToMainActivity", false));
		TVHelperServiceFactory.sp.edit().putBoolean("goToMainActivity", true).commit();

		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
