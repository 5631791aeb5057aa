/*
 * Shows the splash advertisement at launch, reports the launch type, and then moves on to the main
 * or guide screen. onCreate runs init first, which compares the installed version code with the
 * cached one, clears the guide flag on a newer version and queues a report message on mhandler.
 * The flag is read only afterwards, so a new install or update goes to GuideUIActivity.
 * showADImage fetches the ad list on a pool thread while netCountDownTimer marks the network slow
 * after 1.5 s. ImageLoaderSimpleAdapter starts a 3 s skip countdown once the image loads. Paths
 * with no ad, or a failed load, end in gotoActivity, while a fetch exception opens MainActivity
 * directly.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.xutil.task.ForeTask;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.HaloDialog;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.domain.ImageResource;
import com.star.app.tvhelper.service.ReportUseAppService;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.NoClearCacheImageLoader;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.BaiduMapUtil;
import com.star.app.tvhelper.util.DeviceInfoUtil;
import com.star.app.tvhelper.util.StatisticUtil;

import java.util.List;

/**
 * @描述 广告页面
 */
public class AdvertisementActivity extends BaseActivity {

	private TextView mCounttimer;
	/**
	 * Milliseconds the loaded ad stays on screen before the countdown navigates away.
	 */
	private final long AD_TIME = 3000;
	/**
	 * Message codes for mhandler; each of the three report codes starts ReportUseAppService with
	 * its own reportUseApp type.
	 */
	private final int GETUSERACTIONINFO = 0;
	private final int FIRSTINSTALL_APP = 1;
	private final int UPDATE_APP = 2;
	private final int START_APP = 3;
	/**
	 * Marker stored under adImageUrl meaning there is no usable ad image; it is compared with
	 * equals.
	 */
	private final String EMPTYURI = "emptyURI";

	private ImageView mAdImageView;
	// 图片淡入动画
	private Animation inAnimation;
	// 广告倒计时控件
	private CountDownTimer countDownTimer;
	private boolean isGoToMainActivity;

	/**
	 * Runs the work that init queues one second ahead: the user action info fetch, then one
	 * ReportUseAppService start chosen by the version check, each with an empty routeUrl.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETUSERACTIONINFO:
				UserActionInfoUtil.getUserActionInfo(
						AdvertisementActivity.this, true);
				break;
			case FIRSTINSTALL_APP:
				Intent intent = new Intent(AdvertisementActivity.this,
						ReportUseAppService.class);
				// 上报类型：1 首次安装，4 更新，2 进入
				intent.putExtra("reportUseApp", 1);
				intent.putExtra("routeUrl", "");
				startService(intent);
				break;
			case UPDATE_APP:
				Intent updateintent = new Intent(AdvertisementActivity.this,
						ReportUseAppService.class);
				updateintent.putExtra("reportUseApp", 4);
				updateintent.putExtra("routeUrl", "");
				startService(updateintent);
				break;
			case START_APP:
				Intent startintent = new Intent(AdvertisementActivity.this,
						ReportUseAppService.class);
				startintent.putExtra("reportUseApp", 2);
				startintent.putExtra("routeUrl", "");
				startService(startintent);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		init();
		// Read after init, because init clears this flag when the installed version is newer than
		// the cached one; reading it first would send an upgraded user past the guide.
		isGoToMainActivity = TVHelperServiceFactory.sp.getBoolean(
				"goToMainActivity", false);
		mAdImageView = (ImageView) findViewById(R.id.iv_ad);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		mCounttimer = (TextView) findViewById(R.id.count_timer);
		mCounttimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling stops the countdown's onFinish from calling gotoActivity a second
				// time after a skip.
				countDownTimer.cancel();
				gotoActivity();
			}
		});
		showADImage();
	}

	private void init() {
		try {
			StatisticUtil.clearStatisticCache();
			BaiduMapUtil.startLocation(this);
			DeviceInfoUtil.getDeviceInfo(this, true);
			mhandler.sendEmptyMessageDelayed(GETUSERACTIONINFO, 1000);
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			int versionCode = packInfo.versionCode;
			int cacheVersionCode = TVHelperServiceFactory.sp.getInt(
					"versionCode", 0);
			Log.v("VersionLog", "versionCode: " + versionCode + "---"
					+ "cacheVersionCode:" + cacheVersionCode);
			// Example: installed version 12 against cached 0 reports a first install, against
			// cached 10 an update, and against cached 12 a normal start; a cached value above the
			// installed one also counts as a start.
			if (versionCode > cacheVersionCode) {
				TVHelperServiceFactory.sp.edit()
						.putBoolean("goToMainActivity", false).commit();
				if (cacheVersionCode == 0) {
					mhandler.sendEmptyMessageDelayed(FIRSTINSTALL_APP, 1000);
				} else {
					mhandler.sendEmptyMessageDelayed(UPDATE_APP, 1000);
				}
			} else {
				mhandler.sendEmptyMessageDelayed(START_APP, 1000);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到下一个页面
	 */
	private void gotoActivity() {
		// The flag defaults to false, so without a stored true value the guide screen is shown.
		if (isGoToMainActivity) {
			ActivityUtil.goActivity(this, MainActivity.class);
		} else {
			ActivityUtil.goActivity(this, GuideUIActivity.class);
		}
	}

	/**
	 * 显示广告图片
	 */
	private void showADImage() {

		// The ad list is fetched off the UI thread; every screen change from here is either posted
		// to MainUIHandler's handler after delayToShowAdIamge or made inside a ForeTask.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			String adImageUrl = "";

			@Override
			public void run() {
				try {
					String adMetaData = TVHelperServiceFactory.sp.getString(
							"adMetaData", "");
					adImageUrl = TVHelperServiceFactory.sp.getString(
							"adImageUrl", EMPTYURI);
					// Started before the network call, so isSlowNetwork turns true if the fetch
					// takes longer than 1500 ms.
					netCountDownTimer.start();
					List<HomePageItem> mDataList = TVHelperServiceFactory.tvHelperServiceFactory
							.getHomePageManagerService().getADInfoDtoList(
									adMetaData);
					if (mDataList != null) {
						if (mDataList.size() > 0) {
							HomePageItem item = mDataList.get(0);// 只取第一组数据。
							String id = String.valueOf(item.getId());
							// The stored ID replaces the previous adMetaData and is sent with the
							// next launch's fetch; the date range is kept so that the empty-list
							// branch can reuse this ad until dateEnd.
							TVHelperServiceFactory.sp.edit()
									.putString("adMetaData", id).commit();
							TVHelperServiceFactory.sp
									.edit()
									.putLong("dateStart", item.getDateStart())
									.commit();
							TVHelperServiceFactory.sp
									.edit()
									.putLong("dateEnd", item.getDateEnd())
									.commit();
							List<ImageResource> tempIRList = item.getPosters();
							if (tempIRList != null && tempIRList.size() > 0) {
								adImageUrl = tempIRList.get(0).getImageURL();
								TVHelperServiceFactory.sp
										.edit()
										.putString("adImageUrl", adImageUrl)
										.commit();
								new ForeTask(true) {
									@Override
									public void onFore() {
										// After a slow fetch the 1.5 s have already passed, so the
										// image is shown at once. After a fast fetch, for example
										// 300 ms, delayToTargetActivity waits another 1.5 s, so
										// the ad appears at about 1800 ms.
										if (isSlowNetwork) {
											NoClearCacheImageLoader
													.getDefaultInstance()
													.displayImage(
															adImageUrl,
															mAdImageView,
															mImageLoaderSimpleAdapter);
											mAdImageView
													.startAnimation(inAnimation);
											Log.v("AdLog", "isSlowNetwork"
													+ true);
										} else {
											delayToTargetActivity(adImageUrl);
										}
									}
								};

							} else {
								// 广告没有海报时，同无广告一样稍后跳转
								MainUIHandler.handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										gotoActivity();
									}
								}, delayToShowAdIamge);
							}
						} else {
							// An empty list falls back to the cached ad: a dateEnd of 0, or one at
							// or before now, clears the URL and navigates after 1.5 s, while a
							// future dateEnd shows the cached adImageUrl unless it still holds
							// EMPTYURI.
							Long endTime = TVHelperServiceFactory.sp.getLong(
									"dateEnd", 0);
							Long curTime = System.currentTimeMillis();
							if (endTime == 0 || endTime <= curTime) {
								adImageUrl = EMPTYURI;
							}
							if (adImageUrl.equals(EMPTYURI)) {
								MainUIHandler.handler().postDelayed(
										new Runnable() {
											@Override
											public void run() {
												gotoActivity();
											}

										}, delayToShowAdIamge);// 没有广告时直接跳转
							} else {
								showLocalImage(adImageUrl);
							}
						}
					} else {
						// 服务没有返回广告列表时，同无广告一样稍后跳转
						MainUIHandler.handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								gotoActivity();
							}
						}, delayToShowAdIamge);
					}
				} catch (Exception e) {
					// A failed fetch skips the guide-flag check and opens MainActivity after the
					// same 1.5 s delay.
					MainUIHandler.handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							ActivityUtil.goActivity(AdvertisementActivity.this,
									MainActivity.class); // 如果从服务器拉取数据失败，直接进入主页
						}
					}, delayToShowAdIamge);
				}
			}
		});
	}

	/**
	 * Set by netCountDownTimer's onFinish and read when choosing whether to show the ad now or
	 * after a delay.
	 */
	private boolean isSlowNetwork = false;
	/**
	 * Declared before netCountDownTimer because field initializers run in textual order; if moved
	 * below it, the timer would be built with 0 ms.
	 */
	private int delayToShowAdIamge = 1500;

	private CountDownTimer netCountDownTimer = new CountDownTimer(
			delayToShowAdIamge, 500) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			isSlowNetwork = true;
		}
	};
	private ImageLoaderSimpleAdapter mImageLoaderSimpleAdapter = new ImageLoaderSimpleAdapter();
	private int count = 0;
	private int tryCountWhenError = 5;

	private void showLocalImage(final String adImageUrl) {
		new ForeTask(true) {

			@Override
			public void onFore() {
				// Dismisses any wait dialog before the cached image is queued for display with the
				// usual 1.5 s delay.
				HaloDialog.dismissWaitDialog();
				delayToTargetActivity(adImageUrl);
			}

		};
	}

	private void delayToTargetActivity(final String adImageUrl) {
		MainUIHandler.handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load results go to mImageLoaderSimpleAdapter, whose callbacks start the skip
				// countdown or navigate on failure.
				NoClearCacheImageLoader.getDefaultInstance().displayImage(
						adImageUrl, mAdImageView, mImageLoaderSimpleAdapter);
				mAdImageView.startAnimation(inAnimation);
				Log.v("AdLog", "isSlowNetwork" + false);
			}
		}, delayToShowAdIamge);
	}

	private void gotoTargetActivityDelayed(long time) {
		// Ticks once a second, so with AD_TIME at 3000 ms onFinish calls gotoActivity about three
		// seconds after the image loads; each tick only sets the same skip label.
		countDownTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mCounttimer.setText("跳过广告");
			}

			@Override
			public void onFinish() {
				mCounttimer.setText("跳过广告");
				gotoActivity();
			}

		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the ad screen cannot be left that way; other
		// keys get default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Links image loading to navigation: a failure goes straight to the next screen, while a
	 * success reveals the skip control and starts the AD_TIME countdown.
	 */
	class ImageLoaderSimpleAdapter extends SimpleImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			Log.v("AdLog", "onLoadingFailed ");
			HaloDialog.dismissWaitDialog();
			gotoActivity();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			HaloDialog.dismissWaitDialog();
			Log.v("AdLog", "onLoadingComplete hahaha");
			// Made visible before the countdown starts so the user can skip the remaining time.
			mCounttimer.setVisibility(View.VISIBLE);
			gotoTargetActivityDelayed(AD_TIME);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	}
}
