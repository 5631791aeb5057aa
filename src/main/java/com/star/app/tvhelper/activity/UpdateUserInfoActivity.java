/*
 * Lets a user submit a phone number, an SMS verification code, a password typed twice and an
 * optional nickname to update their account. onResume asks the security service whether a user is
 * logged in and, if one is, fills in and locks the phone field. The get-code label starts a
 * 60-second countdown and requests an SMS code. An SmsObserver watching the SMS provider posts
 * received codes to mHandler, which fills the code field. Commit validates the input, then sends
 * the update and a fresh login check from the thread pool. Finally it caches the merged user info
 * in shared preferences and closes the screen.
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

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.view.HaloDialog;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.UpdateUserInfoRequest;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.FireEyePatternUtil;
import com.star.app.tvhelper.util.SmsObserver;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener{

	private Button mCommitBtn;
	private StarTextView mGetAuthCodeTV;
	private EditText mPhoneEdt,mPhoneCodeEdt,mPwdEdt,mPwdSureEdt,mNickNameEdt;
	private ImageView mBackIV;
	private SmsObserver mSmsObserver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
		initView();
		mSmsObserver = new SmsObserver(this,mHandler);
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true, mSmsObserver);
		initView();
		setOnClickListener();
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			   // Only messages whose what is 8888 are handled, and their obj is cast to the code
			   // String.
			   if(msg.what == 8888) {
			    String code = (String) msg.obj;
			    mPhoneCodeEdt.setText(code);
			   }
		};
	};
	
	@Override
	public void onResume(){
		super.onResume();
		// checkLogin runs on a pool thread. Any exception is swallowed and leaves result null,
		// which keeps the phone field editable.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			UserInfo result;
			@Override
			public void run() {
				try {
					result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
				} catch (Exception e) {
				}
				new ForeTask(true) {
					public void onFore() {
						if (result != null) {
							mPhoneEdt.setText(result.getPhone());
							// The logged-in user's phone becomes read-only, so the update is sent
							// for that number.
							mPhoneEdt.setFocusable(false);
							mPhoneEdt.setEnabled(false);
						}else{
							mPhoneEdt.setEnabled(true);
						}
					};
				};
			}
		});
	}
	
	private void initView(){
		mGetAuthCodeTV = (StarTextView) findViewById(R.id.get_auth_code);
		mPhoneEdt = (EditText) findViewById(R.id.edt_phone);
		mNickNameEdt = (EditText)findViewById(R.id.edt_nick_name);
		mPhoneCodeEdt = (EditText) findViewById(R.id.edt_radio_television_account);
		mPwdEdt = (EditText) findViewById(R.id.edt_pwd);
		mPwdSureEdt = (EditText) findViewById(R.id.edt_sure_pwd);
		mCommitBtn = (Button) findViewById(R.id.commit_btn);
		mBackIV = (ImageView) findViewById(R.id.back_iv);
	}
	
	private void setOnClickListener(){
		mCommitBtn.setOnClickListener(this);
		mGetAuthCodeTV.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Disabled before the request so repeated taps cannot start a second countdown. It
				// is re-enabled only through the timer's onFinish.
				mGetAuthCodeTV.setClickable(false);
				getAuthCode();
			}
		});
		mBackIV.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			final String tempPhone = mPhoneEdt.getText().toString().trim();
			final String tempCode = mPhoneCodeEdt.getText().toString().trim();
			// The username is built from the phone, e.g. "12345" gives "sx12345". It is written
			// only into the cached UserInfo, not into the request.
			final String tempUserName = "sx" + tempPhone;
			final String tempPwd = mPwdEdt.getText().toString().trim();
			final String tempSurePwd = mPwdSureEdt.getText().toString().trim();
			final String tempNickName = mNickNameEdt.getText().toString().trim();
			// The checks run in this order and stop at the first failure with a toast: empty
			// phone, phone format, empty code, empty password, empty confirmation, then mismatch.
			// The nickname is never checked.
			if (TextUtils.isEmpty(tempPhone)) {
				Toast.makeText(this, getResources().getString(R.string.phone_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!FireEyePatternUtil.isPhoneNum(tempPhone)) {
				Toast.makeText(this, getResources().getString(R.string.phone_is_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(tempCode)) {
				Toast.makeText(this, getResources().getString(R.string.auth_code_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(tempPwd)) {
				Toast.makeText(this, getResources().getString(R.string.pwd_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(tempSurePwd)) {
				Toast.makeText(this, getResources().getString(R.string.pwd_sure_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!tempSurePwd.equals(tempPwd)) {
				Toast.makeText(this, getResources().getString(R.string.pwd_input_not_equall), Toast.LENGTH_SHORT).show();
				return;
			}
			// This wait dialog is dismissed at the end of onFore in both the success and failure
			// branches.
			HaloDialog.showWaitDialog(this, true, getResources().getString(R.string.now_request_network));
			TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
				RequestResult result;
				UserInfo userInfo;
				@Override
				public void run() {
					try {
						UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
						updateUserInfoRequest.setPhone(tempPhone);
						updateUserInfoRequest.setCode(tempCode);
						updateUserInfoRequest.setPassword(tempPwd);
						// The nickname is set only when non-empty, so a blank entry leaves that
						// request field unset.
						if(!TextUtils.isEmpty(tempNickName)){
							updateUserInfoRequest.setNickname(tempNickName);
						}
						result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
								.updateUserInfo(updateUserInfoRequest);
						// Fetches the current user object, which is patched with the new values
						// below. If updateUserInfo throws, this call is skipped and result stays
						// null.
						userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
								.checkLogin();
					} catch (StarAppException e) {
						if (e.getMessage().equals("8")) {
							Intent intent = new Intent(UpdateUserInfoActivity.this, LoginNewActivity.class);
							UpdateUserInfoActivity.this.startActivity(intent);
						}
					}
					new ForeTask(true) {

						@Override
						public void onFore() {
							// The success branch is chosen only by result being non-null. A
							// "10052" code still opens the login screen, then shows the success
							// toast and finishes.
							if (result != null) {
								if (result.getCode().equals("10052")) {
									Intent intent = new Intent(UpdateUserInfoActivity.this, LoginNewActivity.class);
									UpdateUserInfoActivity.this.startActivity(intent);
								}
								if (userInfo != null) {
									userInfo.setPhone(tempPhone);
									userInfo.setCode(tempCode);
									userInfo.setUsername(tempUserName);
									userInfo.setPassword(tempPwd);
									userInfo.setNickname(tempNickName);
									// The patched user info is serialized with ParseJackson and
									// committed synchronously under the key USER_INFO.
									TVHelperServiceFactory.sp.edit().putString("USER_INFO",
											ParseJackson.parseObjectToLightString(userInfo)).commit();
								}
								Toast.makeText(UpdateUserInfoActivity.this,
										getResources().getString(R.string.user_info_update_succ), Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Toast.makeText(UpdateUserInfoActivity.this,
										getResources().getString(R.string.user_info_update_fail), Toast.LENGTH_SHORT)
										.show();
							}
							HaloDialog.dismissWaitDialog();
						}
					};
				}
			});
			break;
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	private void getAuthCode() {
		// Counts 60000 ms in 1000 ms ticks, and the label shows the remaining whole seconds. For
		// example, 59000 ms left gives "59" followed by the time_second string.
		CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mGetAuthCodeTV.setText((millisUntilFinished / 1000) + getResources().getString(R.string.time_second));
			}

			@Override
			public void onFinish() {
				mGetAuthCodeTV.setText(getResources().getString(R.string.get_auth_code));
				mGetAuthCodeTV.setClickable(true);
			}
		};
		// Started before the request so the label changes at once, whatever the server replies.
		countDownTimer.start();
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			RequestResult result;
			@Override
			public void run() {
				try {
					// The phone is read from the field as typed, with no trim or format check.
					result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().requestSMSCode(
							mPhoneEdt.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				new ForeTask(true) {
					@Override
					public void onFore() {
						// When the request threw, result is null, so no toast is shown. The
						// countdown then keeps running until its own onFinish re-enables the
						// label.
						if (result != null) {
							if (result.getCode().equals("0000")) {
								Toast.makeText(UpdateUserInfoActivity.this,
										getResources().getString(R.string.auth_code_is_already_send),
										Toast.LENGTH_SHORT).show();
							} else {
								// On any code other than "0000", this restores the get-code text
								// and clickability immediately.
								countDownTimer.onFinish();
								Toast.makeText(UpdateUserInfoActivity.this,
										getResources().getString(R.string.auth_code_is_send_failed), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				};
			}
		});

	}
	
	protected void onPause(){
		super.onPause();
		// Stops SMS observation while the screen is paused.
		getContentResolver().unregisterContentObserver(mSmsObserver);
	}
	
}
