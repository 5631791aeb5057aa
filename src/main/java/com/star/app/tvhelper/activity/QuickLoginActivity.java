/*
 * Logs a user in with a phone number and an SMS code. onCreate registers an SmsObserver on the SMS
 * content URI with mHandler, which copies text into the code field for messages whose what is
 * 8888, and onPause unregisters it. getAuthCode checks the phone number, locks the get-code label
 * behind a 60-second countdown and requests an SMS code on the thread pool. login validates the
 * inputs, shows a wait dialog and calls loginValidate on the pool. A ForeTask then closes the
 * dialog, shows the outcome and finishes the activity when the code is "0000".
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.ui.view.HaloDialog;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateResult;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.FireEyePatternUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.app.tvhelper.util.SmsObserver;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.ott.up.model.dto.UserActionInfo;

/**
 * 快速登录界面
 */
public class QuickLoginActivity extends BaseActivity {

	private StarTextView mGetAuthCodeTV;
	private EditText mPhoneNumEdt, mCodeEdt;
	private Button mLoginBtn, mRegisterBtn;
	private ImageView mBackIV;

	/**
	 * Created and registered in onCreate and unregistered in onPause; it reports through mHandler.
	 */
	private SmsObserver mSmsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_login);
		// mHandler is set by a field initializer, so it already exists when the observer is built
		// here.
		mSmsObserver = new SmsObserver(QuickLoginActivity.this, mHandler);
		// 注册短信变化监听
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true,
				mSmsObserver);
		initView();
		setOnClickListener();
	}

	private void initView() {
		mPhoneNumEdt = (EditText) findViewById(R.id.edt_phone);
		mCodeEdt = (EditText) findViewById(R.id.edt_radio_television_account);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mRegisterBtn = (Button) findViewById(R.id.regist_btn);
		mBackIV = (ImageView) findViewById(R.id.back_iv);
		mGetAuthCodeTV = (StarTextView) findViewById(R.id.get_auth_code);

	}

	private void setOnClickListener() {
		mLoginBtn.setOnClickListener(clickListener);
		mRegisterBtn.setOnClickListener(clickListener);
		mBackIV.setOnClickListener(clickListener);
		mGetAuthCodeTV.setOnClickListener(clickListener);
	}

	/**
	 * Routes the four views wired in setOnClickListener; the register button opens RegistActivity
	 * with request code 100.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_auth_code:
				getAuthCode();
				break;

			case R.id.back_iv:
				finish();
				break;

			case R.id.login_btn:
				login();
				break;

			case R.id.regist_btn:
				Intent registeIntent = new Intent(QuickLoginActivity.this,
						RegistActivity.class);
				startActivityForResult(registeIntent, 100);
				break;

			default:
				break;
			}

		}
	};
	
	private void login() {

		// Both inputs are trimmed before the checks and captured as finals for the worker.
		final String tempPhone = mPhoneNumEdt.getText().toString().trim();
		final String tempCode = mCodeEdt.getText().toString().trim();
		// Checks run in order: empty phone, phone format, then empty code. Only the first failure
		// shows a toast.
		if (TextUtils.isEmpty(tempPhone)) {
			Toast.makeText(
					QuickLoginActivity.this,
					getResources().getString(
							R.string.phone_not_null), Toast.LENGTH_SHORT).show();
		} else if (!FireEyePatternUtil.isPhoneNum(tempPhone)) {

			Toast.makeText(
					QuickLoginActivity.this,
					getResources().getString(
							R.string.phone_is_error), Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(tempCode)) {
			Toast.makeText(
					QuickLoginActivity.this,
					getResources().getString(
							R.string.auth_code_not_null), Toast.LENGTH_SHORT).show();
		} else {

			HaloDialog.showWaitDialog(QuickLoginActivity.this, true,
					getResources().getString(
							R.string.now_request_network));
			TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
				// Written on the worker and read in onFore; it stays null when loginValidate
				// throws, which leads to the failed-login toast.
				LoginValidateResult result;
				@Override
				public void run() {
					// The stored session ID is attached to the action info sent with the request,
					// but only when it is present and non-empty.
					SessionInfoResult sessionInfoResult = SessionInfoUtil
							.getSessionInfoResult(QuickLoginActivity.this);
					LoginValidateRequest tempRequest = new LoginValidateRequest();
					tempRequest.setPhone(tempPhone);
					tempRequest.setCode(tempCode);
					tempRequest.setLoginType(1);
					UserActionInfo userActionInfo = UserActionInfoUtil
							.getUserActionInfo(QuickLoginActivity.this,false);
					userActionInfo.setOperationType( UserOperationType.QUICKLOGIN );
					if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID()) ) {
						userActionInfo.setSessionID(sessionInfoResult
								.getSessionID());
					}
					tempRequest.setUserActionInfo(userActionInfo);

					try {
						result = TVHelperServiceFactory.tvHelperServiceFactory
								.getSecurityManagerService()
								.loginValidate(tempRequest);
					} catch (Exception e) {
						new ForeTask(true) {

							@Override
							public void onFore() {
								HaloDialog.dismissWaitDialog();
							}
						};
					}

					new ForeTask(true) {

						@Override
						public void onFore() {
							HaloDialog.dismissWaitDialog();
							if (result == null) {
								Toast.makeText(
										QuickLoginActivity.this,
										QuickLoginActivity.this
												.getString(R.string.login_login_failed),
										Toast.LENGTH_SHORT).show();
							} else {
								// Only "0000" counts as success, which shows the success toast and
								// closes the screen; any other code shows the result's error
								// message.
								if (result.getCode().equals(
										"0000")) {

									Toast.makeText(
											QuickLoginActivity.this,
											QuickLoginActivity.this
													.getString(R.string.login_login_succ),
											Toast.LENGTH_SHORT).show();

									QuickLoginActivity.this.finish();
								} else {
									Toast.makeText(QuickLoginActivity.this,
											result.getErrorMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					};
				}
			});
		}
	}

	private void getAuthCode() {

		// Unlike login, the number is not trimmed before the check.
		final String phoneNum = mPhoneNumEdt.getText().toString();
		if (TextUtils.isEmpty(phoneNum)
				|| !FireEyePatternUtil.isPhoneNum(phoneNum)) {
			ToastUtil.showShortToast(QuickLoginActivity.this, getResources()
					.getString(R.string.phone_is_error));
			return;
		}

		// Sixty-second countdown ticking once a second. The label shows whole seconds left, e.g.
		// 59800 ms remaining gives 59 followed by the seconds suffix.
		CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mGetAuthCodeTV.setText(millisUntilFinished / 1000
						+ getResources().getString(R.string.time_second));
			}

			@Override
			public void onFinish() {
				mGetAuthCodeTV.setText(getResources().getString(
						R.string.get_auth_code));
				mGetAuthCodeTV.setClickable(true);
			}
		};
		// The label stays unclickable until onFinish, so no second code can be requested during
		// the countdown. The countdown starts before the request and runs whatever the request's
		// outcome.
		mGetAuthCodeTV.setClickable(false);
		countDownTimer.start();
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// Stays null if requestSMSCode throws.
			RequestResult result;
			@Override
			public void run() {

				try {
					result = TVHelperServiceFactory
							.tvHelperServiceFactory
							.getSecurityManagerService()
							.requestSMSCode(phoneNum);
				} catch (Exception e) {
					e.printStackTrace();
				}

				new ForeTask(true) {

					@Override
					public void onFore() {
						if (result != null) {
							if (result.getCode().equals(
									"0000")) {
								
							} else {
								
							}
						} else {
							
						}
					}
				};
			}
		});
	}
	
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// obj is cast to String and replaces the code field's text.
			if (msg.what == 8888) {
				mCodeEdt.setText((String) msg.obj);
			} // 如果不是我们要求解析的短信，那将什么也不做
		};
	};

	/**
	 * Unregisters the observer that onCreate registered.
	 */
	protected void onPause() {
		super.onPause();
		this.getContentResolver().unregisterContentObserver( mSmsObserver );
	};

}
