/*
 * Checks for a newer app version on a pool thread and, if one exists, offers it in an update
 * dialog. On confirmation it shows a progress notification, downloads the APK to a fixed path, and
 * on success makes the notification open the installer. The manual path adds a wait dialog and
 * result toasts, while the automatic path stays silent. One shared instance holds the last
 * caller's context, the flag, the update entity and the notification objects. The download
 * callback expects showNotification to have created the notification, views and manager first.
 */
package com.star.app.tvhelper.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.constants.CoreConstants;
import com.star.app.core.ui.interfaces.DialogInterface;
import com.star.app.core.ui.view.HaloDialog;
import com.star.app.core.util.ApkDownloadCallBackImpl;
import com.star.app.core.util.IApkDownloadCallBack;
import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.TVHelperUpdateEntity;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.SettingVariable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared singleton; every field below is reused across update attempts, so a second call
 * overwrites state that an earlier attempt may still be using.
 */
public class UpdateApkUtil {
	/**
	 * Result of the last version check; non-null means an update was offered and supplies the
	 * description and download URL.
	 */
	private TVHelperUpdateEntity entity;
	private static UpdateApkUtil instance;
	/**
	 * Static and replaced on every getInstance call, so dialogs, toasts and the receiver use
	 * whichever context asked last.
	 */
	private static Context mContext;
	private Notification notification;
	private RemoteViews rv;
	private File file;
	/**
	 * Last reported download percent; it seeds the notification text and is reset to 0 on failure
	 * or finish so the next download starts at 0%.
	 */
	private int progress = 0;
	private String TAG = getClass().getSimpleName();
	private String apkFile;
	/**
	 * True for a user-started check: it enables the wait dialog and the "no new version" and error
	 * toasts.
	 */
	private static boolean mshowFlag;
	private NotificationManager manager;
	private IApkDownloadCallBack mCallback;

	private UpdateApkUtil() {
	}

	private UpdateApkUtil(Context context) {
	}

	/**
	 * Creates the instance once, but replaces the context and show flag on every call, so call
	 * this before each check.
	 */
	public static UpdateApkUtil getInstance(Context context, boolean showflag) {
		if (instance == null)
			instance = new UpdateApkUtil();

		mContext = context;
		mshowFlag = showflag;
		return instance;
	}

	/**
	 * Manual check. The callback built here only runs later, from downloadAPK, after the user
	 * accepts the dialog.
	 */
	public void showNotificationAndDownload() {
		if (mshowFlag) {
			HaloDialog.showWaitDialog(mContext,
					true,
					mContext.getResources().getString(R.string.setting_update_check_update));
			SettingVariable.getInstance().isUpdating = true;
		}

		int flag = 0;
		flag |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

		// The download path is fixed, so each download targets the same file.
		apkFile = CoreConstants.DOWNLOAD_APK_PATH + "/startvhelper.apk";
		file = new File(apkFile);

		mCallback = new ApkDownloadCallBackImpl() {
			@Override
			public void onFailure(Exception error) {
				// Deletes the partial file and removes notification id 0; manager is set only by
				// showNotification, which runs before any download starts.
				super.onFailure(error);
				if (file.exists())
					file.delete();
				progress = 0;
				SettingVariable.getInstance().isUpdating = false;
				manager.cancel(0);
				showToast(mContext.getResources().getString(R.string.setting_update_failed));
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
				downloadFinish();
			}

			@Override
			public void onLoading(int progress) {
				super.onLoading(progress);
				// Stores the percent in the field and pushes it into notification id 0, replacing
				// the earlier progress display.
				UpdateApkUtil.this.progress = progress;
				rv.setTextViewText(R.id.notifycation_note, progress + "%");
				rv.setProgressBar(R.id.notifycation_progressBar, 100, progress, false);
				notification.contentView = rv;
				manager.notify(0, notification);
			}
		};

		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			@Override
			public void run() {
				try {
					// A null entity means no update; an exception skips the null branch and the
					// status flag is reset in the catch instead.
					entity = TVHelperServiceFactory.tvHelperServiceFactory.getCheckVersionService().isVersionUpdate();
					if (entity == null) {//已是最新版本
						SystemClock.sleep(2000);
						HaloDialog.dismissWaitDialog();
						if (mshowFlag) {//如果是点击更新的，才显示已是最新版本
							showToast(mContext.getResources().getString(R.string.setting_update_noNewVersion));
						}
						SettingVariable.getInstance().isUpdating = false;
					}
				} catch (Exception e) {
					SystemClock.sleep(2000);
					HaloDialog.dismissWaitDialog();
					SettingVariable.getInstance().isUpdating = false;
					// The exception message selects the toast: "3" gives the no-network text, "0"
					// the timeout text and "1" the request-failed text; any other message shows no
					// toast.
					if ("3".equals(e.getMessage())) {
						showToast(mContext.getResources().getString(
								R.string.setting_update_noNetwork));
					} else if ("0".equals(e.getMessage())) {
						showToast(mContext.getResources().getString(
								R.string.setting_update_network_timeout));
					} else if ("1".equals(e.getMessage())) {
						showToast(mContext.getResources().getString(
								R.string.setting_update_request_failed));
					}
					LogUtil.e(TAG, e.getMessage());
				}

				// The update dialog is shown from the ForeTask's onFore, not from this pool
				// thread, and only when a version was found.
				new ForeTask(true) {
					@Override
					public void onFore() {
						if (entity != null) {
							SystemClock.sleep(2000);
							HaloDialog.dismissWaitDialog();
							showUpdateDialog();
						}
					}
				};
			}
		});

	}

	/**
	 * Silent variant used without the wait dialog or toasts; its failure callback also shows no
	 * toast.
	 */
	public void showAutoNotificationAndDownload() {
		int flag = 0;
		flag |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

		apkFile = CoreConstants.DOWNLOAD_APK_PATH + "/startvhelper.apk";
		file = new File(apkFile);

		mCallback = new ApkDownloadCallBackImpl() {
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (file.exists())
					file.delete();
				progress = 0;
				SettingVariable.getInstance().isUpdating = false;
				manager.cancel(0);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
				downloadFinish();
			}

			@Override
			public void onLoading(int progress) {
				super.onLoading(progress);
				UpdateApkUtil.this.progress = progress;
				rv.setTextViewText(R.id.notifycation_note, progress + "%");
				rv.setProgressBar(R.id.notifycation_progressBar, 100, progress, false);
				notification.contentView = rv;
				manager.notify(0, notification);
			}
		};

		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			@Override
			public void run() {
				try {
					entity = TVHelperServiceFactory.tvHelperServiceFactory.getCheckVersionService().isVersionUpdate();
					if (entity == null) {
						SettingVariable.getInstance().isUpdating = false;
					}
				} catch (Exception e) {
					SettingVariable.getInstance().isUpdating = false;
					LogUtil.e(TAG, e.getMessage());
				}

				new ForeTask(true) {
					@Override
					public void onFore() {
						if (entity != null) {
							// Marks an update as running only once one is actually offered,
							// because nothing here set the flag earlier.
							SettingVariable.getInstance().isUpdating = true;
							showUpdateDialog();
						}
					}
				};
			}
		});

	}

	/**
	 * Requires a non-null entity; callers reach this only after checking it. The confirm listener
	 * starts the download and the cancel listener clears the updating flag.
	 */
	private void showUpdateDialog() {
		String updateTitle = mContext.getResources().getString(
				R.string.setting_update_dialog_title);

		String versionName = "";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		String UpdateContentMsg = null;
		try {
			UpdateContentMsg = new String(entity.getDescription().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String LeftBtn = mContext.getResources().getString(
				R.string.setting_update_dialog_leftBtn);
		String RightBtn = mContext.getResources().getString(
				R.string.setting_update_dialog_rightBtn);
		HaloDialog.showInfoDialog(mContext, updateTitle, UpdateContentMsg,
				LeftBtn, RightBtn, new DialogInterface() {
					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
						showNotification();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						SettingVariable.getInstance().isUpdating = false;
						dialog.dismiss();
					}
				}, false);
	}

	/**
	 * Builds the ongoing notification with id 0 and then starts the download, so rv, notification
	 * and manager exist before any callback uses them.
	 */
	private void showNotification() {
		String title = mContext.getResources().getString(com.star.app.common.R.string.update_dialog_notification_title);
		notification = new Notification();
		notification.icon = R.drawable.common_star_logo;
		notification.when = System.currentTimeMillis();
		notification.tickerText = title;
		// Keeps the notification in place while the download runs; downloadFinish replaces the
		// flags to lift this.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm", Locale.CHINA);
		String str = dateformat1.format(new Date());
		rv = new RemoteViews(mContext.getPackageName(),
				R.layout.common_appupdate_notifycation);
		rv.setTextViewText(R.id.notifycation_title, title);
		rv.setTextViewText(R.id.notifycation_note, progress + "%");
		rv.setTextViewText(R.id.notifycation_time, str);
		rv.setProgressBar(R.id.notifycation_progressBar, 100, progress, false);
		notification.contentView = rv;
		manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, notification);
		downloadAPK();
	}

	/**
	 * Runs the download on the pool. Exceptions thrown directly by this call are only logged; the
	 * callback's onFailure is the path that clears the notification and the updating flag.
	 */
	private void downloadAPK() {
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			@Override
			public void run() {
				try {
					TVHelperServiceFactory.tvHelperServiceFactory.getDownloadFileService().getNewVersionApk(entity.getDownloadUrl(), apkFile, mCallback);
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		});
	}

	/**
	 * Registered by downloadFinish. It deletes the downloaded APK once this app's own package is
	 * installed or replaced.
	 */
	private class updateSucessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (Intent.ACTION_PACKAGE_INSTALL.equals(action)
					&& context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
				file.delete();
			}

			if (Intent.ACTION_PACKAGE_REPLACED.equals(action)
					&& context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
				file.delete();
			}

			// Another app's install or replacement leaves the download and this receiver in place.
			if (context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
				mContext.unregisterReceiver(this);
			}
		}
	}

	/**
	 * Turns notification id 0 into a tap-to-install entry. The flags are set to FLAG_AUTO_CANCEL,
	 * which drops FLAG_NO_CLEAR, so the user can now clear it.
	 */
	private void downloadFinish() {
		notification.contentView.setProgressBar(R.id.notifycation_progressBar, 100, 100, false);
		notification.contentView.setTextViewText(R.id.notifycation_note,
				mContext.getResources().getString(
						com.star.app.common.R.string.click_to_instal));
		notification.contentView.setTextViewText(R.id.notifycation_title,
				mContext.getResources().getString(
						com.star.app.common.R.string.download_succ));
		notification.contentView.setViewVisibility(R.id.notifycation_progressBar, View.GONE);
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The tap opens a VIEW intent on the APK file with the package-archive MIME type.
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent contextIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
		notification.contentIntent = contextIntent;
		manager.notify(0, notification);
		progress = 0;
		SettingVariable.getInstance().isUpdating = false;
		// The receiver listens to "package" scheme broadcasts, so onReceive compares the package
		// name in the data URI with this app's package.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		updateSucessReceiver usReceiver = new updateSucessReceiver();
		mContext.registerReceiver(usReceiver, filter);
	}

	/**
	 * Sends every toast through a ForeTask, so pool-thread code can call this.
	 */
	private void showToast(final String msg) {
		new ForeTask(true) {
			@Override
			public void onFore() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		};
	}
}
