/*
 * Collects a phone number, an SMS code and a password entered twice, checks them, and registers an
 * account whose user name is the phone number prefixed with sx. Tapping the code button locks it,
 * starts a 60-second countdown and asks the security manager service to send a code. An SMS
 * content observer created in onCreate can fill the code field through mHandler. Both network
 * calls run on TVHelperServiceFactory's thread pool and handle their results in a ForeTask's
 * onFore. On success the activity hands the phone and password back with result code REGIST_SUCC
 * and finishes.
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
import com.star.app.tvhelper.domain.dto.RegisterRequest;
import com.star.app.tvhelper.domain.dto.RegisterResult;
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
 * 注册界面
 * 
 */
public class RegistActivity extends BaseActivity
{
    /**
     * Result code given to setResult after a successful registration, together with the phoneNum
     * and userPwd extras.
     */
    private final int REGIST_SUCC = 1002;
    
    private StarTextView mGetAuthCodeTV;
    
    private EditText mPhoneEdt;
    
    /**
     * Bound to the view with id edt_radio_television_account; register reads it as the SMS code
     * and mHandler fills it.
     */
    private EditText mPhoneCodeEdt;//手机验证码
    
    private EditText mRadioEdt;
    
    private EditText mPwdEdt;
    
    private EditText mPwdSureEdt;
    
    private Button mRegisterBtn;
    
    private ImageView mBackIV;
    
    private SmsObserver mSmsObserver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_activity_new);
        // mHandler is a field initializer, so it is already built when onCreate passes it to the
        // observer here.
        mSmsObserver = new SmsObserver(this, mHandler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, mSmsObserver);
        initView();
        setOnClickListener();
    }
    
    private void initView()
    {
        mGetAuthCodeTV = (StarTextView)findViewById(R.id.get_auth_code);
        mPhoneEdt = (EditText)findViewById(R.id.edt_phone);
        mPhoneCodeEdt = (EditText)findViewById(R.id.edt_radio_television_account);
        mRadioEdt = (EditText)findViewById(R.id.edt_acount);
        mPwdEdt = (EditText)findViewById(R.id.edt_pwd);
        mPwdSureEdt = (EditText)findViewById(R.id.edt_sure_pwd);
        
        mRegisterBtn = (Button)findViewById(R.id.register_btn);
        mBackIV = (ImageView)findViewById(R.id.back_iv);
    }
    
    private void setOnClickListener()
    {
        mRegisterBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                register();
            }
        });
        
        mGetAuthCodeTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Locking the button before the request blocks repeat taps; getAuthCode unlocks it
                // on bad input and the timer's onFinish unlocks it after the countdown.
                mGetAuthCodeTV.setClickable(false);
                getAuthCode();
            }
        });
        
        mBackIV.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    
    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: empty phone,
     * malformed phone, empty code, empty password, empty confirmation, then confirmation not equal
     * to the password. Every value is trimmed first, so a field holding only spaces counts as
     * empty.
     */
    private void register()
    {
        final String tempPhone = mPhoneEdt.getText().toString().trim();
        final String tempCode = mPhoneCodeEdt.getText().toString().trim();
        // The user name is derived, not typed: phone 13800000000 gives user name sx13800000000.
        final String tempUserName = "sx" + tempPhone;
        final String tempPwd = mPwdEdt.getText().toString().trim();
        String tempSurePwd = mPwdSureEdt.getText().toString().trim();
        
        if (TextUtils.isEmpty(tempPhone))
        {
            Toast.makeText(this, this.getResources().getString(R.string.phone_not_null), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (!FireEyePatternUtil.isPhoneNum(tempPhone))
        {
            Toast.makeText(this, this.getResources().getString(R.string.phone_is_error), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (TextUtils.isEmpty(tempCode))
        {
            Toast.makeText(this, this.getResources().getString(R.string.auth_code_not_null), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (TextUtils.isEmpty(tempPwd))
        {
            Toast.makeText(this, this.getResources().getString(R.string.pwd_not_null), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (TextUtils.isEmpty(tempSurePwd))
        {
            Toast.makeText(this, this.getResources().getString(R.string.pwd_sure_not_null), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (!tempSurePwd.equals(tempPwd))
        {
            Toast.makeText(this, this.getResources().getString(R.string.pwd_input_not_equall), Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            // 注册
            HaloDialog.showWaitDialog(RegistActivity.this, true,
                    this.getResources().getString(R.string.now_request_network));
            // The request is built and sent on a pool thread while the wait dialog stays up; the
            // inputs are captured in final locals before leaving this method.
            TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable()
            {
                // Written on the pool thread and read inside onFore; it stays null when the
                // service call throws.
                RegisterResult result;
                
                @Override
                public void run()
                {
                    SessionInfoResult sessionInfoResult = SessionInfoUtil
                            .getSessionInfoResult(RegistActivity.this);
                    RegisterRequest tempRrequest = new RegisterRequest();
                    tempRrequest.setPhone(tempPhone);
                    tempRrequest.setCode(tempCode);
                    tempRrequest.setUsername(tempUserName);
                    tempRrequest.setPassword(tempPwd);
                    
                    UserActionInfo userActionInfo = UserActionInfoUtil
                            .getUserActionInfo(RegistActivity.this, false);
                    userActionInfo.setOperationType(UserOperationType.REGISTER);
                    // The session ID is attached only when a session result exists and its ID is
                    // non-empty; otherwise the action info is sent without one.
                    if (sessionInfoResult != null
                            && !TextUtils.isEmpty(sessionInfoResult.getSessionID()))
                    {
                        userActionInfo.setSessionID(sessionInfoResult.getSessionID());
                    }
                    tempRrequest.setUserActionInfo(userActionInfo);
                    try
                    {
                        result = TVHelperServiceFactory.tvHelperServiceFactory
                                .getSecurityManagerService()
                                .registerWithPhoneNumber(tempRrequest);
                    }
                    catch (Exception e)
                    {
                    }
                    
                    new ForeTask(true)
                    {
                        @Override
                        public void onFore()
                        {
                            HaloDialog.dismissWaitDialog();
                            // With a null result only the wait dialog is dismissed and no message
                            // is shown.
                            if (null != result)
                            {
                                
                                // The code "0000" takes the success path; any other code shows the
                                // server's error message as a toast.
                                if (result.getCode().equals("0000"))
                                {
                                    Toast.makeText(RegistActivity.this,
                                            RegistActivity.this.getResources().getString(R.string.regist_succ),
                                            Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // The extras are read again from the fields, trimmed, not
                                    // taken from the values that were sent.
                                    intent.putExtra("phoneNum", mPhoneEdt.getText().toString().trim());
                                    intent.putExtra("userPwd", mPwdEdt.getText().toString().trim());
                                    RegistActivity.this.setResult(REGIST_SUCC, intent);
                                    RegistActivity.this.finish();
                                }
                                else
                                {
                                    Toast.makeText(RegistActivity.this, result.getErrorMessage(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }
                    };
                    
                }
            });
        }
        
    }
    
    private void getAuthCode()
    {
        // Unlike register, this value is not trimmed, so a number with surrounding spaces fails
        // the phone check here.
        String phoneNum = mPhoneEdt.getText().toString();
        if (!TextUtils.isEmpty(phoneNum) && FireEyePatternUtil.isPhoneNum(phoneNum))
        {
            // Runs for 60000 ms and ticks every 1000 ms, so the button shows a falling seconds
            // count for one minute.
            CountDownTimer countDownTimer = new CountDownTimer(60000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    // Integer division drops the fraction: 59500 ms remaining shows 59 followed by
                    // the time_second text.
                    mGetAuthCodeTV.setText(millisUntilFinished / 1000
                            + RegistActivity.this.getResources().getString(R.string.time_second));
                }
                
                @Override
                public void onFinish()
                {
                    mGetAuthCodeTV.setText(RegistActivity.this.getResources().getString(R.string.get_auth_code));
                    mGetAuthCodeTV.setClickable(true);
                }
            };
            // The countdown starts before the request is sent and runs whatever the request
            // returns.
            countDownTimer.start();
            TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable()
            {
                RequestResult result;
                
                @Override
                public void run()
                {
                    try
                    {
                        // The phone field is read again on the pool thread, so its text is
                        // whatever it holds at that moment, not the value checked above.
                        result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
                                .requestSMSCode(mPhoneEdt.getText().toString());
                        
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    new ForeTask(true)
                    {
                        @Override
                        public void onFore()
                        {
                            if (null != result)
                            {
                                if (result.getCode().equals("0000"))
                                {
                                }
                                else
                                {
                                }
                            }
                        }
                    };
                    
                }
            });
        }
        else
        {
            ToastUtil.showShortToast(this, RegistActivity.this.getResources().getString(R.string.phone_is_error));
            mGetAuthCodeTV.setClickable(true);
        }
    }
    
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only messages whose what is 8888 are handled; their obj is cast to String and put
            // into the code field.
            if (msg.what == 8888)
            {
                mPhoneCodeEdt.setText((String) msg.obj);
            }
        }
    };
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Registration happens only in onCreate, so after the first pause the observer stays
        // detached even if the activity resumes.
        getContentResolver().unregisterContentObserver(mSmsObserver);
    }
}
