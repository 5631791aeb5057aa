/*
 * Password-reset form that takes a phone number. It checks the number locally, shows a wait
 * dialog, and calls the security service on a pool thread. A ForeTask callback then dismisses the
 * dialog and either shows success and finishes, or shows a failure message.
 */
package com.star.app.tvhelper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.ui.view.HaloDialog;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.FireEyePatternUtil;

/**
 * 找回密码
 * 
 */
public class FindBackPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBackIV;
	private EditText mPhoneEdt;
	private Button mCommitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initView();
	}

	/**
	 * 初始化主界面的组件
	 */
	private void initView() {
		mBackIV = (ImageView) findViewById(R.id.back_iv);
		mPhoneEdt = (EditText) findViewById(R.id.edt_phone);
		mCommitBtn = (Button) findViewById(R.id.commit_btn);

		mBackIV.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.commit_btn:
				commitFindBackPwd();
				break;
			case R.id.back_iv:
				finish();
				break;
		}
	}

	/**
	 * 提交找回密码的请求
	 */
	private void commitFindBackPwd() {
		// Input is trimmed, and each failed check shows a message and returns before the wait
		// dialog appears.
		final String tempPhone = mPhoneEdt.getText().toString().trim();
		if(TextUtils.isEmpty(tempPhone)){
			Toast.makeText(this, getResources().getString(R.string.phone_not_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if(!FireEyePatternUtil.isPhoneNum(tempPhone)){
			Toast.makeText(this,  getResources().getString(R.string.phone_is_error), Toast.LENGTH_SHORT).show();
			return;
		}
		HaloDialog.showWaitDialog(FindBackPasswordActivity.this, true,getResources().getString(R.string.now_request_network));
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// Set on the pool thread and read later in the ForeTask callback; it stays null if the
			// call throws.
			RequestResult result;
			@Override
			public void run() {
				try {
					result = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().findBackPassword(tempPhone);
				} catch (Exception e) {
					// On an exception the dialog is dismissed here and again below, where the null
					// result leads to the failure message.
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
						// Any non-null result counts as success; its contents are not checked.
						if (result != null){
							Toast.makeText(FindBackPasswordActivity.this, 
									getResources().getString(R.string.find_pwd_succ), Toast.LENGTH_SHORT).show();
							finish();
						}else
							Toast.makeText(FindBackPasswordActivity.this, 
									getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
					}
				};
			}
		});
	}

}
