/*
 * Signs a user in with a phone number and password. login() checks the input on the click's
 * thread, then a pooled Runnable builds a LoginValidateRequest with a tagged UserActionInfo, calls
 * the security manager service, and hands the outcome to a ForeTask that closes the wait dialog
 * and reports it. The five isFrom flags are read from the launching Intent in onCreate, and on
 * success they decide whether result code 1001 is set before the screen closes. Registration is
 * opened for a result; when it returns result code 1002, the returned phone and password are
 * filled in and login() runs again with them.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.ui.view.HaloDialog;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateResult;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.FireEyePatternUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.ott.up.model.dto.UserActionInfo;

public class LoginNewActivity extends BaseActivity {

    private EditText mPhoneNumEdt;
    private EditText mRadioEdt;
    private EditText mPwdEdt;
    private Button mLoginBtn;
    private Button mRegisterBtn;
    private ImageView mBackIV;
    private TextView mFindBackPwdBtn; // 找回密码
    private TextView mQuickLoginBtn; // 快速登录
    /**
     * Result code handed back to the caller after a successful login. It is set only when one of
     * the isFrom flags is true.
     */
    private final int LOGINRESULT = 1001;

    /**
     * Each flag stays false unless the launching Intent carries the matching boolean extra as
     * true. They are read once, in onCreate.
     */
    private boolean isFromProductPurchaseActivity = false; // 产品列表过来的
    private boolean isFromVodHistoryActivity = false; // 点播历史过来的
    private boolean isFromMainMineFragment = false; // 我的频道过来的
    private boolean isFromCloudCollectActivity = false; // 云收藏列表过来的
    private boolean isFromVodFollowActivity = false; // 点播追剧列表过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activity_new);
        // Must run before any login can finish, because the success branch reads the flags set
        // here.
        getFromeWhichActivity();
        initView();
    }

    private void getFromeWhichActivity() {
        isFromMainMineFragment = getIntent().getBooleanExtra("isFromMainMineFragment", false);
        isFromVodHistoryActivity = getIntent().getBooleanExtra("isFromVodHistoryActivity", false);
        isFromProductPurchaseActivity = getIntent().getBooleanExtra("isFromProductPurchaseActivity", false);
        isFromCloudCollectActivity = getIntent().getBooleanExtra("isFromCloudCollectActivity", false);
        isFromVodFollowActivity = getIntent().getBooleanExtra("isFromVodFollowActivity", false);
    }

    private void initView() {
        mPhoneNumEdt = (EditText) this.findViewById(R.id.edt_phone);
        mRadioEdt = (EditText) this.findViewById(R.id.edt_radio_television_account);
        mPwdEdt = (EditText) this.findViewById(R.id.edt_pwd);
        mLoginBtn = (Button) this.findViewById(R.id.login_btn);
        mRegisterBtn = (Button) this.findViewById(R.id.regist_btn);
        mBackIV = (ImageView) this.findViewById(R.id.back_iv);
        mFindBackPwdBtn = (TextView) this.findViewById(R.id.find_pwd);
        mQuickLoginBtn = (TextView) this.findViewById(R.id.quick_login);

        setOnClickListener();
    }

    private void setOnClickListener() {
        mLoginBtn.setOnClickListener(clickListener);
        mRegisterBtn.setOnClickListener(clickListener);
        mBackIV.setOnClickListener(clickListener);
        mFindBackPwdBtn.setOnClickListener(clickListener);
        mQuickLoginBtn.setOnClickListener(clickListener);
    }

    /**
     * One listener serves all five clickable views and dispatches on view id; ids outside the five
     * cases are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_btn:
                    login();
                    break;
                case R.id.regist_btn:
                    Intent intent = new Intent(LoginNewActivity.this, RegistActivity.class);
                    // Request code 100 is not checked on return: onActivityResult reacts to result
                    // code 1002 whatever the request code was.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.find_pwd:
                    Intent findBackPwdIntent = new Intent(LoginNewActivity.this, FindBackPasswordActivity.class);
                    startActivity(findBackPwdIntent);
                    break;
                case R.id.quick_login:
                    ActivityUtil.goActivity(LoginNewActivity.this, QuickLoginActivity.class);
                    break;
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, then a phone
     * that fails FireEyePatternUtil.isPhoneNum, then an empty password. Only when all pass is the
     * network call made. Input is trimmed first, so a field of only spaces counts as empty.
     */
    private void login() {
        final String tempPhone = mPhoneNumEdt.getText().toString().trim();
        // The username sent to the server is the trimmed phone with "sx" in front, so phone 12345
        // becomes sx12345.
        final String tempRadio = "sx" + tempPhone;
        final String tempPwd = mPwdEdt.getText().toString().trim();

        if (TextUtils.isEmpty(tempPhone)) {
            Toast.makeText(LoginNewActivity.this, this.getResources().getString(R.string.phone_not_null), Toast.LENGTH_SHORT).show();
        } else if (!FireEyePatternUtil.isPhoneNum(tempPhone)) {
            Toast.makeText(LoginNewActivity.this, this.getResources().getString(R.string.phone_is_error), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tempPwd)) {
            Toast.makeText(LoginNewActivity.this, this.getResources().getString(R.string.pwd_not_null), Toast.LENGTH_SHORT).show();
        } else {
            // The wait dialog opens before the pooled task starts, and the ForeTask closes it once
            // the call ends.
            HaloDialog.showWaitDialog(LoginNewActivity.this, true, this.getResources().getString(R.string.now_request_network));
            // The service call runs on the shared thread pool rather than inside the click
            // handler; UI work after it goes through ForeTask.
            TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
                @Override
                public void run() {
                    SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult(LoginNewActivity.this);

                    LoginValidateRequest tempRequest = new LoginValidateRequest();
                    tempRequest.setPhone(tempPhone);
                    tempRequest.setUsername(tempRadio);
                    tempRequest.setPassword(tempPwd);
                    tempRequest.setLoginType(0);
                    UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(LoginNewActivity.this, false);
                    userActionInfo.setOperationType(UserOperationType.LOGIN);
                    // The session id is attached only when a cached session exists and has a
                    // non-empty id. Otherwise the action info keeps whatever UserActionInfoUtil
                    // put in it.
                    if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID()))
                        userActionInfo.setSessionID(sessionInfoResult.getSessionID());
                    tempRequest.setUserActionInfo(userActionInfo);

                    // If loginValidate throws, result stays null, so the ForeTask below shows the
                    // generic failure toast.
                    try {
                        result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
                                .loginValidate(tempRequest);
                    } catch (Exception e1) {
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
                            // There are three outcomes. A null result gives the generic failure
                            // text, code "0000" counts as success, and any other code shows the
                            // server's error message and keeps the screen open for another try.
                            if (null == result) {
                                Toast.makeText(LoginNewActivity.this, LoginNewActivity.this.getString(R.string.login_login_failed), Toast.LENGTH_SHORT).show();
                            } else if (result.getCode().equals("0000")) {
                                Toast.makeText(LoginNewActivity.this,
                                        LoginNewActivity.this.getString(R.string.login_login_succ), Toast.LENGTH_SHORT).show();

                                // Every caller flag leads to the same result code. When none is
                                // set, the screen finishes without setting a result.
                                if (isFromMainMineFragment) {
                                    setResult(LOGINRESULT);
                                } else if (isFromVodHistoryActivity) {
                                    setResult(LOGINRESULT);
                                } else if (isFromProductPurchaseActivity) {
                                    setResult(LOGINRESULT);
                                } else if (isFromCloudCollectActivity) {
                                    setResult(LOGINRESULT);
                                } else if (isFromVodFollowActivity) {
                                    setResult(LOGINRESULT);
                                }

                                finish();
                            } else {
                                Toast.makeText(LoginNewActivity.this, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                }

                // Held on the Runnable rather than as a local, so the try block can assign it and
                // the ForeTask created afterwards can read it.
                private LoginValidateResult result;
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1002 comes back from the registration screen with phoneNum and userPwd
        // extras. Filling the fields and then calling login() sends them through the same checks
        // as a manual login.
        if (resultCode == 1002) { // 由注册界面跳转过来的
            String phoneNum = data.getStringExtra("phoneNum");
            String userPwd = data.getStringExtra("userPwd");
            mPhoneNumEdt.setText(phoneNum);
            mPwdEdt.setText(userPwd);
            login();
        }
    }
}
