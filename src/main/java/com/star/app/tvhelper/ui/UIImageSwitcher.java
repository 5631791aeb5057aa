/*
 * Endless image carousel base. After inflating its layout it runs queryDataFromUP in
 * BackForeTask's onBack, and onFore builds one ImageView and one dot per item only when mDataList
 * is non-empty. The adapter reports Integer.MAX_VALUE pages, each mapped back to an image by
 * position % size, and paging starts near the middle. A looper thread posts an empty message every
 * 2000 ms, and the handler moves the pager one page on. The isLoop and looperRun fields are shared
 * with that thread: detaching clears isLoop, and reattaching starts a new looper with a fresh run
 * number.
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

import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播组件
 * 
 */
public abstract class UIImageSwitcher<T> extends FrameLayout implements
		ViewPager.OnPageChangeListener {
	
	protected List<T> mDataList;//数据源对象
	protected List<ImageView> imageViewList;//存放图片组件集合

	protected Context mContext;//上下文
	protected ViewPager mViewPager;//分页组件
	protected TextView tvDescription;//描述组件
	protected LinearLayout llPoints;//点容器
	
	protected int previousSelectPosition = 0;//前一选择的位置
	protected volatile boolean isLoop = true;//是否循环
	private volatile int looperRun = 0;//当前轮播线程的序号，旧线程见序号已变即退出
	
	//Handler用于在子线程中执行UI动作
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(mDataList.size() > 0){
				// 跳转到下一个页面
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		}
	};

	
	public UIImageSwitcher(Context context) {
		this(context, null);
	}

	public UIImageSwitcher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UIImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// initView must come first, because onFore uses the views that it finds.
		initView();
		initData();
	}

	private void initView() {
		//把指定布局文件生成View对象，然后添加到当前组件容器
		LayoutInflater.from(mContext).inflate(R.layout.image_switch_layout, this, true);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tvDescription = (TextView) findViewById(R.id.tv_image_description);
		llPoints = (LinearLayout) findViewById(R.id.ll_points);
	}

	/**
	 * 查询后台得到数据，然后设置组件、适配器和监听器
	 */
	protected void initData() {
		new BackForeTask(true) {
			@Override
			public void onBack() {
				queryDataFromUP();
			}
			
			@Override
			public void onFore() {
				if(mDataList != null && mDataList.size() > 0){
					createImageViewAndDots();
					setAdapter();
					setCurrentItem();
					openImageLooper();
				}
			}
		};
	}
	
	protected void setAdapter(){
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * 设置一开始展示的视图
	 */
	protected void setCurrentItem(){
		//设置一开始的位置，取中间值并对齐到集合大小的整数倍
		int firstItem = Integer.MAX_VALUE / 2;
		// Aligning to a multiple of the size makes the first page show image 0. With 4 images,
		// 1073741823 % 4 = 3, so the pager starts at 1073741820, and 1073741820 % 4 = 0.
		int currentItem = firstItem - firstItem % imageViewList.size();
		mViewPager.setCurrentItem(currentItem);
	}
	
	/**
	 * 开启图片循环轮播器
	 */
	protected void openImageLooper(){
		// The first message is sent at once, then one every 2000 ms, until isLoop is false or a
		// newer looper has started.
		final int run = ++looperRun;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isLoop && run == looperRun) {
					handler.sendEmptyMessage(0);// 发送空消息
					SystemClock.sleep(2000);
				}
			}
		}).start();
	}
	
	/**
	 * 停止图片循环轮播器
	 */
	protected void stopImageLooper(){
		// The thread exits at its next loop check, so at most one more message arrives.
		isLoop = false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新显示时，已有数据而轮播器已停则重新开启
		if (!isLoop && imageViewList != null) {
			// This also revives the loop condition for an old thread that is still asleep; only
			// the new run number that openImageLooper takes makes that thread exit.
			isLoop = true;
			openImageLooper();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// 移出窗口（所在界面关闭）时停止轮播器
		stopImageLooper();
		super.onDetachedFromWindow();
	}
	
	/**
	 * 动态创建ImageView,和设置点击时的底部小点
	 */
	protected void createImageViewAndDots() {
		// Dots are appended to llPoints in the same order as the images, so dot i belongs to image
		// i.
		imageViewList = new ArrayList<ImageView>();
		
		if (mDataList != null) {
			for (int i = 0; i < mDataList.size(); i++) {
				// 动态加载ImageView
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.test_image_switcher1);
				imageViewList.add(imageView);
				
				// 循环加载底部圆点
				View dotView = new View(mContext);
				dotView.setBackgroundResource(R.drawable.point_background_startvhelper);
				// Sizes and margins are in pixels.
				FrameLayout.LayoutParams  params = new LayoutParams(10, 10);
				params.leftMargin = 5;
				params.rightMargin = 5;
				dotView.setLayoutParams(params);
				dotView.setEnabled(false);
				llPoints.addView(dotView);
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int position) { }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		// setDescText gets the raw pager index, which can be near Integer.MAX_VALUE, so a subclass
		// must reduce it itself. For the dots, with 4 images position 1073741821 gives dot 1, and
		// the next change disables that dot again.
		setDescText(tvDescription, position);
		
		// 把之前选中的点设置为false
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		// 把当前选中的点设置为true
		llPoints.getChildAt(position % imageViewList.size()).setEnabled(true);
		
		// 记录此刻位置
		previousSelectPosition = position % imageViewList.size();
	}

	/**
	 * Integer.MAX_VALUE pages let both the user and the looper keep moving in either direction.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity test
			// finds it.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three items or fewer every ImageView is still shown by one of the three pages
			// the pager keeps, so it stays attached.
			if (imageViewList.size() > 3) {
				container.removeView(imageViewList.get(position
						% imageViewList.size()));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Stays null while there are no images.
			Object object = null;
			if(imageViewList != null && imageViewList.size() > 0){
				// Positions that share a remainder share one ImageView; one still attached for
				// another page is moved to this one.
				if (imageViewList.get(position % imageViewList.size()).getParent() != null) {
					container.removeView(imageViewList.get(position % imageViewList.size()));
				}
				container.addView(imageViewList.get(position % imageViewList.size()));
				object = imageViewList.get(position % imageViewList.size());
			}
			return object;
		}
	}
	
	/**
	 * 查询后台存放数据集合
	 */
	protected abstract void queryDataFromUP();
	
	/**
	 * 给网络图片设置url或给导本地图片设置id
	 */
	protected abstract void setImageUrl(ImageView imageView, int position);
	
	/**
	 * 设置文本信息
	 */
	protected abstract void setDescText(TextView textView, int positon);
}
