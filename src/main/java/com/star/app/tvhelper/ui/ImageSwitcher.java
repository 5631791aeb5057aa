/*
 * A self-advancing image carousel: it loads home-page items on a pool thread, then builds one
 * ImageView and one indicator dot per item and shows them in a ViewPager whose adapter reports
 * Integer.MAX_VALUE pages, so swiping wraps around with pager position modulo item count picking
 * the item. A timer thread posts a handler message every five seconds that moves the pager on by
 * one page, while isLoop is set and its run number is the newest. onPageSelected keeps
 * previousSelectPosition, the description text and the lit dot in step. A click reads
 * previousSelectPosition to choose the item: on-demand and live items are looked up by id on a
 * pool thread, and ForeTask's onFore then starts the matching player activity.
 */
package com.star.app.tvhelper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.app.tvhelper.domain.enums.HomePageItemType;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class ImageSwitcher extends FrameLayout implements ViewPager.OnPageChangeListener{
	
	
	private List<ImageView> imageViewList;
	private List<HomePageItem> mHomePageItemList;
	private ViewPager mViewPager ;
	private LinearLayout llPoints;
	private TextView tvDescription;
	private ViewPagerAdapter adapter;
	private Context mContext;
	/**
	 * Item index of the shown page (0 to size-1), not the pager position; the click handlers read
	 * it to pick the item to act on.
	 */
	private int previousSelectPosition = 0 ;
	private static final int TIME_INTERVAL = 5000;
	/**
	 * Volatile because the UI thread writes it and the timer thread reads it.
	 */
	private volatile boolean isLoop = false;
	// Numbers the loop threads; an older one stops once a newer one has started.
	private volatile int loopRun = 0;
	private ExecutorService pool = Executors.newFixedThreadPool(2);
	/**
	 * Turns the adapter count from 0 to Integer.MAX_VALUE, so it must be true before the adapter
	 * is refreshed.
	 */
	private boolean isHasData = false;
	private boolean isScroll = false;
	private Fragment mRootFragment;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		};
	};
	
	public ImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		getHomePageDataFromUp();
	}
	
	public ImageSwitcher(Context context) {
		this(context, null);
	}
	
	public ImageSwitcher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 轮播图计时器
	 */
	public void switchBackTask(){
		// Incrementing before the thread starts makes any older thread see its run differ from
		// loopRun and exit: the first call gets run 1, a second call gets run 2, and thread 1
		// stops at its next check.
		final int run = ++loopRun;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(isLoop && run == loopRun){
					// The sleep comes before the send, so the first advance is five seconds after
					// start, and a stop() during the sleep still lets one more message through.
					SystemClock.sleep(TIME_INTERVAL);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	/**
	 * Only sets the flag; if no timer thread is alive, nothing advances until switchBackTask() is
	 * called.
	 */
	public void start(){
		isLoop = true;
	}
	
	/**
	 * A running timer thread exits after its current sleep, not at once.
	 */
	public void stop(){
		isLoop = false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Shown again after it was taken off the screen: the timer runs again.
		if(!isLoop && isHasData){
			isLoop = true;
			switchBackTask();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Taken off the screen (its page closed): the timer stops.
		stop();
		super.onDetachedFromWindow();
	}
	
	public void initView(){
		// Attaching to this view puts the layout's children inside it, so the findViewById calls
		// below search this view.
		LayoutInflater.from(mContext).inflate(R.layout.image_switch_layout, this, true);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tvDescription = (TextView) findViewById(R.id.tv_image_description);
		llPoints = (LinearLayout) findViewById(R.id.ll_points);
		
		adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Called from the constructor; an exception from the service is swallowed and leaves the list
	 * null, so the carousel stays empty and no timer starts.
	 */
	private void getHomePageDataFromUp() {
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			public void run() {
				try {
					mHomePageItemList = TVHelperServiceFactory.tvHelperServiceFactory.getHomePageManagerService().getFilterAppHomePageInfoDtoList();
				} catch (Exception e) {
				}
				new ForeTask(true){
					@Override
					public void onFore() {
						if(mHomePageItemList != null && mHomePageItemList.size() > 0){
							createImageList();
							// Picks a middle position that maps to item 0: with 5 items,
							// MAX_VALUE/2 is 1073741823, n is 3, and itemPosition is 1073741820, a
							// multiple of 5.
							int n = Integer.MAX_VALUE/2%imageViewList.size();
							int itemPosition = Integer.MAX_VALUE/2-n;
							// The adapter still counts 0 pages here, so the pager ignores the jump
							// and starts at page 0; once refresh() has laid out page 0, a jump would
							// walk every page between on the UI thread.
							mViewPager.setCurrentItem(itemPosition);
							// Lights dot 0 by hand, because previousSelectPosition starts at 0 and
							// onPageSelected has not run yet.
							llPoints.getChildAt(previousSelectPosition).setEnabled(true);
							isHasData = true;
							isLoop = true;
							adapter.refresh();
							switchBackTask();
						}
					}
				};
			}
		});
		
	}
	
	/**
	 * Image views and dots are appended in item order, so index i in imageViewList, llPoints and
	 * mHomePageItemList all refer to the same item.
	 */
	private void createImageList() {
		imageViewList = new ArrayList<ImageView>();
		for (int i = 0; i < mHomePageItemList.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// A poster is loaded only when the item and its poster list are non-null, the list is not
			// empty and its first poster and that poster's URL are non-null; otherwise the ImageView
			// stays blank.
			if(mHomePageItemList.get(i) != null && mHomePageItemList.get(i).getPosters() != null && mHomePageItemList.get(i).getPosters().size() > 0 && mHomePageItemList.get(i).getPosters().get(0) != null){
				if(mHomePageItemList.get(i).getPosters().get(0).getImageURL() != null){
					ImageLoader.getInstance().displayImage(mHomePageItemList.get(i).getPosters().get(0).getImageURL(), iv);
				}
			}
			imageViewList.add(iv);
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Uses previousSelectPosition at click time rather than the loop index, so the
					// action always follows the currently selected page.
					if(mHomePageItemList.get(previousSelectPosition).getItemType()==HomePageItemType.ONDEMAND){
						TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
							// Kept as a field of the Runnable so the ForeTask inner class can read
							// what the pool thread stored.
							Content result = null;
							@Override
							public void run() {
								String linkContent = mHomePageItemList.get(previousSelectPosition).getLinkContent();
								if(linkContent != null && !linkContent.equals("")){
									// split takes a regex, so the bar is escaped; the id is the
									// text before the first bar, e.g. "123|x" gives 123, while
									// "|x" gives an empty id and no lookup.
									String preId = linkContent.split("\\|")[0];
									if(preId != null && !preId.equals("")){
										result = TVHelperServiceFactory.tvHelperServiceFactory.getVodService().getVODDetailContent(Long.parseLong(preId), null);
									}
								}
								new ForeTask(true){
									
									@Override
									public void onFore() {
										// A missing id or a null lookup result ends the click with
										// nothing shown.
										if(result != null){
											startPlayerActivity(result);
										}
									}
								};
								
							}
						});
					}
					else if(mHomePageItemList.get(previousSelectPosition).getItemType()==HomePageItemType.POSTER){
						// Any item type other than ONDEMAND, POSTER and LIVE makes the click do
						// nothing.
						Toast.makeText(mContext, "this is only a image", Toast.LENGTH_SHORT).show();
					}
					else if(mHomePageItemList.get(previousSelectPosition).getItemType()==HomePageItemType.LIVE)
					{
						TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
							LiveContent result;
							@Override
							public void run() {
								String linkContent = mHomePageItemList.get(previousSelectPosition).getLinkContent();
								if(linkContent != null && !linkContent.equals("")){
									String preId = linkContent.split("\\|")[0];
									if(preId != null && !preId.equals("")){
										result = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getLiveDetailContent(Long.parseLong(preId), null);
									}
								}
								
								new ForeTask(true){
									
									@Override
									public void onFore() {
										if(result != null){
											startPlayer(result);
										}
									}
								};
								
							}
						});
						
					}
				}
			});
			// 创建一个点
			ImageView dot = new ImageView(mContext);
			dot.setBackgroundResource(R.drawable.point_background_startvhelper);
			// 创建布局参数对象
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 4;
			lp.rightMargin = 4;
			dot.setLayoutParams(lp);
			// Dots start disabled; the enabled state is what marks the selected item.
			dot.setEnabled(false);
			llPoints.addView(dot);
		}
	}
	
	/**
	 * Maps every pager position to the ImageView at position modulo the item count.
	 */
	class ViewPagerAdapter extends PagerAdapter{
		
		public void refresh()
		{
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Reporting 0 pages before data arrives keeps instantiateItem from touching the
			// still-null imageViewList.
			return isHasData ? Integer.MAX_VALUE : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the ImageView itself.
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three items or fewer every ImageView is still shown by one of the three pages
			// the pager keeps, so it stays attached.
			if(imageViewList.size() > 3){
				container.removeView(imageViewList.get(position % imageViewList.size()));
			}
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions that share a remainder reuse one ImageView; one still attached for another
			// page is moved to this one.
			if(imageViewList.get(position % imageViewList.size()).getParent() != null){
				container.removeView(imageViewList.get(position % imageViewList.size()));
			}
			container.addView(imageViewList.get(position % imageViewList.size()));
			return imageViewList.get(position % imageViewList.size());
		}
		
	}
	
	/**
	 * Does the same load as getHomePageDataFromUp, but hands the UI work to the pager's message
	 * queue through post().
	 */
	class ImageSwitcherThread extends Thread{
		@Override
	    public void run() {
	    	try {
	    		mHomePageItemList = TVHelperServiceFactory.tvHelperServiceFactory.getHomePageManagerService().getFilterAppHomePageInfoDtoList();
			} catch (Exception e) {
			}
			mViewPager.post(new Runnable() {
				@Override
				public void run() {
					if(null != mHomePageItemList && mHomePageItemList.size() > 0){
						createImageList();
						int n = Integer.MAX_VALUE/2%imageViewList.size();
						int itemPosition = Integer.MAX_VALUE/2-n;
						mViewPager.setCurrentItem(itemPosition);
						llPoints.getChildAt(previousSelectPosition).setEnabled(true);
						isHasData = true;
						isLoop = true;
						adapter.refresh();
						switchBackTask();
					}
				}
			});
	    }
	}
	
	private void goVodFilmActivity() {
		Intent intent = new Intent();  
		Bundle bundle = new Bundle();
		bundle.putLong("VodId", mHomePageItemList.get(previousSelectPosition).getPreId());
		bundle.putBoolean("isFromImageSwitcher", true);
	    intent.putExtras(bundle);
	    mContext.startActivity(intent);
	    ((Activity)mContext).overridePendingTransition( R.anim.common_left_in , R.anim.common_activity_normal );
	}
	
	/**
	 * Takes the STANDARD and HIGH resources from PlayUrlUtil, casts them to VideoResource for
	 * their play URLs, and passes both resources and URLs to the player; with no videos no
	 * activity starts.
	 */
	private void startPlayerActivity(Content mContent) {
		Intent intent = new Intent(mContext, StarVodPlayerActivity.class);
		intent.putExtra("preID", String.valueOf(mContent.getPreId()));
		Bundle bundle = new Bundle();
		
        if(mContent.getVideos()!=null&&mContent.getVideos().size()>0)
        {
        	AbstractResource info320p = PlayUrlUtil.getVideoResource(mContent.getVideos(),RateType.STANDARD);
            AbstractResource info480p = PlayUrlUtil.getVideoResource(mContent.getVideos(),RateType.HIGH);
            
        	String play320pUrl = ((VideoResource)info320p).getPlayURL();
            String play480Url = ((VideoResource)info480p).getPlayURL();
            
            bundle.putSerializable("info320p", info320p);
			bundle.putSerializable("info480p", info480p);
			
			bundle.putBoolean("isLiveUrl",false);
			bundle.putBoolean("isSwitch",false);
			String authCode = "";
			bundle.putString("path320p",play320pUrl+authCode);
			bundle.putString("path480p",play480Url+authCode);
			bundle.putInt("playFlag", 1002);
			bundle.putString("play", play320pUrl);
		    intent.putExtras(bundle);
		    mContext.startActivity(intent);
        }
	    
	}
	
	
	/**
	 * Like startPlayerActivity but for live content: it also passes the whole LiveContent, reads
	 * unicast URLs from LiveResource casts and marks isLiveUrl true.
	 */
	public void startPlayer(LiveContent liveContent)
	{
		if(liveContent!=null)
			{
    	        Intent intent = new Intent(mContext, StarLivePlayerActivity.class);
    	        intent.putExtra("preID", String.valueOf(liveContent.getPreId()));
    	        Bundle bundle = new Bundle();  
    	        
    	        bundle.putSerializable("liveContent", liveContent);
    	        	
    	        	AbstractResource info320p = PlayUrlUtil.getVideoResource(liveContent.getLives(),RateType.STANDARD);
    	            AbstractResource info480p = PlayUrlUtil.getVideoResource(liveContent.getLives(),RateType.HIGH);
    	            
    	        	String play320pUrl = ((LiveResource)info320p).getUnicastURL();
    	            String play480Url = ((LiveResource)info480p).getUnicastURL();
    	            
    	            
    	            String authCode = "";
    	            bundle.putString("path320p",play320pUrl+authCode);
    	            bundle.putString("path480p",play480Url+authCode);
    	            
    	            bundle.putSerializable("info320p", info320p);
    	            bundle.putSerializable("info480p", info480p);
    	        bundle.putBoolean("isLiveUrl",true);
    	        bundle.putBoolean("isSwitch",false);
				bundle.putInt("playFlag", 1002);
				bundle.putString("play", play320pUrl);
    	        intent.putExtras(bundle);  
    	        mContext.startActivity(intent);
			}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		// All three updates use position modulo the item count; with 4 items, position 1073741825
		// is item 1, and the old dot is disabled before previousSelectPosition is overwritten.
		tvDescription.setText(mHomePageItemList.get(position % imageViewList.size()).getDescription());
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		llPoints.getChildAt(position % imageViewList.size()).setEnabled(true);
		previousSelectPosition = position % imageViewList.size();
	}
	
	public void setFragment(Fragment pFragment)
	{
		mRootFragment =  pFragment;
	}


}
