/*
 * Concrete carousel over HomePageItem objects that fills itself with generated test data. It uses
 * UIViewPager, which is locked against swiping at construction. When more than one item arrives,
 * queryDataFromUP's onFore unlocks swiping and starts the setView thread, and afterGetData then
 * builds the views unless onDestroy has already run. The thread sleeps 2000 ms and then posts a
 * message that advances the pager one page. onDestroy sets the flags that this thread reads so
 * that it stops.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xutil.task.BackForeTask;

import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.List;

public class UIImageSwitcherTest extends FrameLayout implements
		ViewPager.OnPageChangeListener {
	private Context mContext;
	private UIViewPager mViewPager;
	private TextView tvDescription;
	private LinearLayout llPoints;
	private List<ImageView> imageViewList;
	
	private int previousSelectPosition = 0;
	private boolean isLoop = true;
	/**
	 * Set only by onDestroy. It stops the looper and keeps a late data result from building views.
	 */
	private boolean isNoDataButLeaveThisPage = false;
	
	/**
	 * Bound to the constructing thread's Looper, normally the UI thread, so the setView thread
	 * changes the pager through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 跳转到下一个页面
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	};

	private List<HomePageItem> mDataList;
	private boolean isCanScroll = false;//默认不可以滑动
	
	public UIImageSwitcherTest(Context context) {
		this(context, null);
	}

	public UIImageSwitcherTest(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UIImageSwitcherTest(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
		setView();//数据到达前不可滑动，线程立即退出；拿到多张图后再开启
	}
	
	/**
	 * 开启线程每2000毫秒发送消息给handler
	 */
	public void setView(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Because it sleeps before sending, the first page change comes 2000 ms after
				// start, and a flag cleared during the sleep still lets one more message through
				// before the loop exits.
				while (isLoop && isCanScroll && !isNoDataButLeaveThisPage) {
					SystemClock.sleep(2000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.image_switch_layout, this, true);
		
		mViewPager = (UIViewPager) findViewById(R.id.viewpager);
		tvDescription = (TextView) findViewById(R.id.tv_image_description);
		llPoints = (LinearLayout) findViewById(R.id.ll_points);
		
		
		//设置禁止左右滑动,等到拿到数据后再判断是否让其滑动
		mViewPager.setCanScroll(false);
		// Called last, once mViewPager exists, because onFore both unlocks the pager and builds
		// pages on it.
		queryDataFromUP();
	}
	
	private void afterGetData() {
		
		prepareData();
		
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		// The adapter reads imageViewList, so prepareData has to run first.
		mViewPager.setAdapter(adapter);

		// Dot 0 and the first text are set by hand below, because previousSelectPosition starts at
		// 0, which matches the first image.
		mViewPager.setOnPageChangeListener(UIImageSwitcherTest.this);
		// 设置一开始的文本
		tvDescription.setText("描述一");
		// 设置一开始选中的小点
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		// 设置一开始的位置
		int firstItem = Integer.MAX_VALUE / 2;
		// With the single test item, 1073741823 % 1 = 0, so the pager starts at 1073741823 and
		// shows image 0.
		int currentItem = firstItem - firstItem % imageViewList.size();
		mViewPager.setCurrentItem(currentItem);
	}
	
	private void queryDataFromUP(){
		new BackForeTask(true) {
			@Override
			public void onBack() {
				// 生成测试数据
				mDataList = new ArrayList<HomePageItem>();
				// Exactly one item is generated, so onFore takes the single-item branch: swiping
				// stays locked and no looper starts.
				for (int i = 0; i < 1; i++) {
					HomePageItem item = new HomePageItem();
					item.setDescription("Data+" + (i+1));
					mDataList.add(item);
				}
			}
			
			@Override
			public void onFore() {
				if (mDataList != null && mDataList.size() > 0) {
					//只获取到了一个时禁止滑动，获取到了多个时允许滑动
					if(mDataList.size() == 1){
						isCanScroll = false;
						mViewPager.setCanScroll(isCanScroll);//设置禁止左右滑动，轮询
					}else{
						isCanScroll = true;
						mViewPager.setCanScroll(isCanScroll);//设置可左右滑动，轮询
						setView();//此时才开启循环轮播图
					}
				}
				
				// Skipped once onDestroy has run, so a result that arrives after leaving builds
				// nothing.
				if(!isNoDataButLeaveThisPage){
					afterGetData();
				}
			}
		};
	}
	
	private void prepareData() {
		imageViewList = new ArrayList<ImageView>();
		
		for (int i = 0; i < mDataList.size(); i++) {
			ImageView iv = new ImageView(mContext);
			// Drawables cycle in threes; item 4 gives 4 % 3 = 1, so it uses test_image_switcher2.
			if(i%3 == 0){
				iv.setBackgroundResource(R.drawable.test_image_switcher1);
			}else if(i%3 == 1){
				iv.setBackgroundResource(R.drawable.test_image_switcher2);
			}else if(i%3 == 2){
				iv.setBackgroundResource(R.drawable.test_image_switcher3);
			}
			imageViewList.add(iv);
			
			View view = new View(mContext);
			view.setBackgroundResource(R.drawable.point_background_startvhelper);
			// Pixel sizes, with only a left margin of 15 between dots.
			FrameLayout.LayoutParams  params = new LayoutParams(10, 10);
			params.leftMargin = 15;
			view.setLayoutParams(params);
			view.setEnabled(false);
			llPoints.addView(view);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The raw pager index is reduced with % size to pick both the text and the dot; with 3 images,
	 * position 1073741824 gives index 1.
	 */
	@Override
	public void onPageSelected(int position) {
		
		//设置文本
		tvDescription.setText(mDataList.get(position % imageViewList.size()).getDescription());
		// 把之前选中的点设置为false
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		// 把当前选中的点设置为true
		llPoints.getChildAt(position % imageViewList.size()).setEnabled(true);
		// 记录此刻位置
		previousSelectPosition = position % imageViewList.size();
	}

	/**
	 * Installed only by afterGetData, after prepareData has filled imageViewList.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three items or fewer every ImageView is still shown by one of the three pages
			// the pager keeps, so it stays attached.
			if (imageViewList.size() > 3) {
				container.removeView(imageViewList.get(position % imageViewList.size()));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions that share a remainder share one ImageView; one still attached for another
			// page is moved to this one.
			if (imageViewList.get(position % imageViewList.size()).getParent() != null) {
				container.removeView(imageViewList.get(position % imageViewList.size()));
			}
			container.addView(imageViewList.get(position % imageViewList.size()));
			return imageViewList.get(position % imageViewList.size());
		}
	}
	
	public void onDestroy(){
		// The looper ends at its next check, and a pending onFore skips afterGetData. The pager's
		// own swipe lock is left as it was, since setCanScroll is not called here.
		isLoop = false;
		isCanScroll = false;//设置禁止左右滑动，轮询
		isNoDataButLeaveThisPage = true;
	}
}
