/*
 * Builds the account ("mine") screen. It inflates the layout, wires every row to one click handler
 * and shows either the user's name or a not-logged-in label. Each time the fragment resumes, the
 * login state is checked on a pool thread, and a ForeTask then sets the label and the isLogin
 * flag. Clicks read that flag or re-check login before opening activities, and most rows send a
 * logged-out user to the login screen. Logout sends a request on a pool thread and, only on
 * success, resets the label and clears isLogin, so the flag is shared by the refresh, logout and
 * click paths.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.Singlton;
import android.xutil.task.ForeTask;

import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.CloudColletActivity;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.MyPuchaseActivity;
import com.star.app.tvhelper.activity.MyVODFollowActivity;
import com.star.app.tvhelper.activity.MyVODHistoryActivity;
import com.star.app.tvhelper.activity.SettingActivity;
import com.star.app.tvhelper.activity.UpdateUserInfoActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.LogoutRequest;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.app.tvhelper.util.TextViewUtil;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.UserType;

/**
 * The fragment is its own click listener for all nine views registered in setOnClickListener, and
 * onClick tells them apart by view id.
 */
public class MainMineFragment extends BaseFragment implements View.OnClickListener {

	// left title
	private TextView mTitleLeft;
	// center title
	private TextView mTitleCenter;
	// right title
	private TextView mTitleRight;

	/**
	 * LOGINREQUEST and UPDATEUSERINFO are passed to startActivityForResult, while onActivityResult
	 * compares the result code against LOGINRESULT and UPDATEUSERINFO. So UPDATEUSERINFO serves as
	 * both a request code and an expected result code.
	 */
	private final int LOGINREQUEST = 1000;
	private final int LOGINRESULT = 1001;
	private final int UPDATEUSERINFO = 1003;

	private RelativeLayout mMyCollect;
	private RelativeLayout mMyVodFollow;
	private RelativeLayout mMyVodHistory;
	private RelativeLayout mMyProductPackage;
	private RelativeLayout mMyTrafficQuery;
	private RelativeLayout mCancellationAccount;

	private LinearLayout mLoginParent;
	private StarTextView mLoginSTV;

	private Context mContext;

	/**
	 * Decides whether the login row opens the login screen or profile editing. It stays false
	 * until the first background check finishes and is cleared again after a successful logout.
	 */
	private boolean isLogin;

	public static MainMineFragment getInstance() {
		// Delegates to Singlton.getInstance with this class.
		return Singlton.getInstance(MainMineFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The hosting activity is captured here and then used for every intent, toast and resource
		// lookup in the fragment.
		mContext = MainMineFragment.this.getActivity();

		View contentView = inflater.inflate(R.layout.main_mine_fragment, null);

		// initView finds the views, registers listeners and applies the default display, so every
		// view field is set before the view is returned.
		initView(contentView);

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-checking on every resume keeps the label current after the user comes back from
		// login, settings or profile screens.
		setDefaultLoginValue();
	}

	private void setDefaultLoginValue() {

		// checkLogin runs on the thread pool and its result is kept in the Runnable's field so the
		// ForeTask can read it. If checkLogin throws, result stays null and the label falls back
		// to the not-logged-in text.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			UserInfo result;

			@Override
			public void run() {

				try {
					result = TVHelperServiceFactory.tvHelperServiceFactory
							.getSecurityManagerService().checkLogin();
				} catch (Exception e) {
					ToastUtil.showExceptionShortToast(mContext, e);
				}
				new ForeTask(true) {

					@Override
					public void onFore() {
						if (result != null) {
							isLogin = true;
							// TextUtils.isEmpty is true for both null and "", so a user with
							// nickname "" is shown by phone number instead.
							if (!TextUtils.isEmpty(result.getNickname())) {
								mLoginSTV.setText(result.getNickname());
							} else {
								mLoginSTV.setText(result.getPhone());
							}
						} else {
							mLoginSTV
									.setText(mContext
											.getResources()
											.getString(
													R.string.setting_not_login_text));
							isLogin = false;
						}
					}
				};
			}

		});

	}

	private void initView(View contentView) {

		mTitleLeft = (TextView) contentView.findViewById(R.id.tv_title_left);
		mTitleLeft.setCompoundDrawables(null, null, null, null);
		mTitleLeft.setText(this.getString(R.string.title_left_to_show));
		mTitleLeft.setPadding(0, 0, 0, 0);
		// INVISIBLE rather than GONE hides the left title while it still takes up its space in the
		// title bar.
		mTitleLeft.setVisibility(View.INVISIBLE);

		mTitleRight = (TextView) contentView.findViewById(R.id.tv_title_right);

		mTitleCenter = (TextView) contentView
				.findViewById(R.id.tv_title_center);

		mLoginSTV = (StarTextView) contentView
				.findViewById(R.id.main_mine_login);
		mMyCollect = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_my_collect);
		mMyVodFollow = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_my_vod_follow);
		mMyVodHistory = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_my_vod_history);
		mMyProductPackage = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_my_product_package);
		mMyTrafficQuery = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_my_traffic_query);
		mCancellationAccount = (RelativeLayout) contentView
				.findViewById(R.id.main_mine_logout);
		mLoginParent = (LinearLayout) contentView
				.findViewById(R.id.login_parent);

		// setOnClickListener also calls initDefaultDisplay, so every findViewById above must run
		// first.
		setOnClickListener();
	}

	private void setOnClickListener() {
		mLoginSTV.setOnClickListener(this);
		mLoginParent.setOnClickListener(this);
		mMyCollect.setOnClickListener(this);
		mMyVodFollow.setOnClickListener(this);
		mMyVodHistory.setOnClickListener(this);
		mMyProductPackage.setOnClickListener(this);
		mMyTrafficQuery.setOnClickListener(this);
		mCancellationAccount.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);

		initDefaultDisplay();
	}

	private void initDefaultDisplay() {

		mTitleLeft.setCompoundDrawables(null, null, null, null);

		TextViewUtil.setRightIamge(mContext, mTitleRight,
				R.drawable.title_right_setting);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleCenter.setText(this.getString(R.string.main_mine_btn));

		// Unlike setDefaultLoginValue, this check runs synchronously on the calling thread. It
		// only ever sets the not-logged-in text, and a logged-in name is filled in later by the
		// onResume refresh.
		UserInfo resultUserInfo = TVHelperServiceFactory.tvHelperServiceFactory
				.getSecurityManagerService().checkLogin();

		if (resultUserInfo == null) {
			// 显示未登录
			mLoginSTV.setText(mContext.getResources().getString(
					R.string.setting_not_login_text));
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Settings opens directly, with no login check.
		case R.id.tv_title_right:

			intent = new Intent(mContext, SettingActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.login_parent: // 登录
		// The container and the text view fall through to the same handling.
		case R.id.main_mine_login: // 登录
			// Because this flag is set by the last completed background check, a tap before that
			// check finishes opens the login screen.
			if (!isLogin) {
				goActivityForResult(LoginNewActivity.class, LOGINREQUEST);
			} else {
				goActivityForResult(UpdateUserInfoActivity.class,
						UPDATEUSERINFO);
			}

			break;
		case R.id.main_mine_my_collect: // 收藏

			// Each row handled through goActivity is gated on a fresh login check.
			goActivity(CloudColletActivity.class);

			break;
		case R.id.main_mine_my_vod_follow: // 点播预订

			goActivity(MyVODFollowActivity.class);

			break;
		case R.id.main_mine_my_product_package: // 产品包订购

			goActivity(MyPuchaseActivity.class);

			break;
		case R.id.main_mine_my_vod_history: // 点播历史

			goActivity(MyVODHistoryActivity.class);

			break;
		case R.id.main_mine_my_traffic_query: // 流量查询

			// Traffic query only shows a fixed toast and opens nothing.
			Toast.makeText(mContext, "buiding this function in next stage",
					Toast.LENGTH_SHORT).show();

			break;
		case R.id.main_mine_logout: // 注销

			logOut();

			break;

		default:
			break;
		}
	}

	/**
	 * Login is checked with a fresh synchronous checkLogin instead of isLogin. If the user is
	 * logged out, the login screen opens with LOGINREQUEST, and the requested activity is not
	 * opened afterwards by this code.
	 */
	private void goActivity(Class clazz) {

		UserInfo resultUserInfo = TVHelperServiceFactory.tvHelperServiceFactory
				.getSecurityManagerService().checkLogin();

		Intent intent = null;

		if (resultUserInfo != null) {

			intent = new Intent(mContext, clazz);
			mContext.startActivity(intent);
		} else {

			goActivityForResult(LoginNewActivity.class, LOGINREQUEST);
		}
	}

	private void goActivityForResult(Class clazz, int requestCode) {
		Intent intent = new Intent(mContext, clazz);
		// Every for-result launch carries the extra isFromMainMineFragment=true.
		intent.putExtra("isFromMainMineFragment", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The switch is on resultCode. LOGINRESULT or UPDATEUSERINFO refreshes the label, and any
		// other code, including a cancelled screen, changes nothing.
		switch (resultCode) {
		case LOGINRESULT:

			setDefaultLoginValue();
			break;
		case UPDATEUSERINFO:
			setDefaultLoginValue();
			break;
		default:
			break;
		}
	}

	private void logOut() {
		// Runs on the thread pool. It builds a LogoutRequest from the userToken preference
		// (default ""), the user number, the TOKEN user type and a user-action record marked
		// QUIT_CUR_ACCOUNT.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

			RequestResult result;

			@Override
			public void run() {
				try {

					UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory
							.getSecurityManagerService().checkLogin();
					// When nobody is logged in, an error toast is shown and result stays null, so
					// the foreground step below does nothing.
					if (userInfo != null) {

						SessionInfoResult sessionInfoResult = SessionInfoUtil
								.getSessionInfoResult(getActivity());

						// 拼装logout对象
						LogoutRequest logout = new LogoutRequest();
						logout.setToken(TVHelperServiceFactory.sp.getString(
								"userToken", ""));
						logout.setUserNumber(userInfo.getUserNumber());

						logout.setUserType(UserType.TOKEN.getName());

						UserActionInfo userActionInfo = UserActionInfoUtil
								.getUserActionInfo(getActivity(), false);
						userActionInfo
								.setOperationType(UserOperationType.QUIT_CUR_ACCOUNT);
						// The session ID is copied only when session info exists and its ID is
						// non-empty.
						if (sessionInfoResult != null
								&& !TextUtils.isEmpty(sessionInfoResult
										.getSessionID())) {
							userActionInfo.setSessionID(sessionInfoResult
									.getSessionID());
						}

						logout.setUserActionInfo(userActionInfo);

						result = TVHelperServiceFactory.tvHelperServiceFactory
								.getSecurityManagerService().logout(logout);
					} else {
						showSafeToast(mContext.getResources().getString(
								R.string.setting_logout_error));
					}
				} catch (Exception e) {
					// Only an exception whose message is exactly "3" shows the no-network toast.
					// Every exception is logged with the tag "star".
					if ("3".equals(e.getMessage())) {
						ToastUtil
								.showShortToast(
										mContext,
										MainMineFragment.this
												.getResources()
												.getString(R.string.no_network));
					}
					Log.e("star", getClass().getSimpleName()
							+ ":logOut()==" + e.toString());
				}

				new ForeTask(true) {
					@Override
					public void onFore() {

						// Only a non-null result with code "0000" counts as success and resets the
						// label and flag. Any other outcome leaves the screen as it was.
						if (result != null && result.getCode().equals("0000")) {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.setting_logout_success),
									Toast.LENGTH_SHORT).show();

							mLoginSTV.setText(mContext.getResources()
									.getString(
											R.string.setting_not_login_text));
							isLogin = false;

						}

					}
				};

			}

		});
	}

	private void showSafeToast(final String message) {

		// Toast creation is posted through MainUIHandler's handler rather than run directly,
		// because it is called from the pool Runnable in logOut.
		MainUIHandler.handler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
