/*
 * Lets a user send feedback made of a problem description, phone brand, phone number and an
 * optional QQ number. On submit, checkInput validates the fields and fills the shared
 * submitOpinionMes field; only then is the wait dialog shown and a SubmitionRunnable queued on
 * TVHelperServiceFactory's thread pool. The runnable sends that object through the setting service
 * and reports the outcome with toasts posted to MainUIHandler's handler. The screen finishes only
 * when the service reports success.
 */
package com.star.app.tvhelper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.HaloDialog;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.dto.SubmitOpinionMes;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.FireEyePatternUtil;
import com.star.app.tvhelper.util.TextViewUtil;

/**
 * <p>
 * 用户反馈页面
 * </p>
 */
public class SettingFeedbackActivity extends BaseActivity implements View.OnClickListener
{
    private TextView mTitleLeft;
    private TextView mTitleCenter;
    private EditText mCustomerSuggestion;
    private EditText mCustomerPhoneBrand;
    private EditText mCustomerPhoneNumber;
    private EditText mCustomerQQNumber;
    private TextView mSubmitBtn;
    /**
     * Rebuilt on every checkInput call and read by SubmitionRunnable on the pool thread, so it
     * holds the values from the last check.
     */
    private SubmitOpinionMes submitOpinionMes;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        initView();
        setListener();
    }
    
    /**
     * <p>
     * 初始化页面布局
     * </p>
     */
    private void initView()
    {
        // title
        mTitleLeft = (TextView)findViewById(R.id.tv_title_left);
        TextViewUtil.setLeftIamge(SettingFeedbackActivity.this, mTitleLeft, R.drawable.common_back);
        mTitleCenter = (TextView)findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getResources().getString(R.string.setting_feedback_title));
        
        // customer opinion, brand, phone number, qq
        mCustomerSuggestion = (EditText)findViewById(R.id.setting_feedback_problems);
        mCustomerPhoneBrand = (EditText)findViewById(R.id.setting_feedback_cellphone_brand);
        mCustomerPhoneNumber = (EditText)findViewById(R.id.setting_feedback_cellphone_number);
        mCustomerQQNumber = (EditText)findViewById(R.id.setting_feedback_qq_number);
        
        mSubmitBtn = (Button)findViewById(R.id.setting_feedback_submit_btn);
    }
    
    /**
     * <p>
     * 添加listener
     * </p>
     */
    private void setListener()
    {
        mTitleLeft.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }
    
    /**
     * <p>
     * 验证输入的数据
     * </p>
     * 
     * @return 如果数据验证通过，则返回true，否则返回false
     */
    private boolean checkInput()
    {
        // Becomes true only on the path where description, brand and a well-formed phone number
        // are all present.
        boolean isRight = false;
        String customSuggestion = mCustomerSuggestion.getText().toString().trim();
        String customPhoneBrand = mCustomerPhoneBrand.getText().toString().trim();
        String customPhoneNumber = mCustomerPhoneNumber.getText().toString().trim();
        String customQQ = mCustomerQQNumber.getText().toString().trim();
        
        // A fresh object per check keeps a cleared QQ field from carrying over a value from an
        // earlier attempt.
        submitOpinionMes = new SubmitOpinionMes();
        // Fields are checked in the order description, brand, phone present, phone format; the
        // first failure shows its own toast and the rest are not checked.
        if (!TextUtils.isEmpty(customSuggestion))
        {
            submitOpinionMes.setDescription(customSuggestion);
            if (!TextUtils.isEmpty(customPhoneBrand))
            {
                submitOpinionMes.setPhoneType(customPhoneBrand);
                if (!TextUtils.isEmpty(customPhoneNumber))
                {
                    if (FireEyePatternUtil.isPhoneNum(customPhoneNumber))
                    {
                        submitOpinionMes.setPhoneNumber(customPhoneNumber);
                        // QQ is optional: when empty it is simply not set and the check still
                        // passes.
                        if (!TextUtils.isEmpty(customQQ))
                        {
                            submitOpinionMes.setQqNumber(customQQ);
                        }
                        isRight = true;
                    }
                    else
                    {
                        Toast.makeText(SettingFeedbackActivity.this,
                                getResources().getString(R.string.setting_feedback_check_phonenumber_format),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(SettingFeedbackActivity.this,
                            getResources().getString(R.string.setting_feedback_check_phonenumber),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(SettingFeedbackActivity.this,
                        getResources().getString(R.string.setting_feedback_check_brand), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        else
        {
            Toast.makeText(SettingFeedbackActivity.this,
                    getResources().getString(R.string.setting_feedback_check_problems), Toast.LENGTH_SHORT)
                    .show();
        }
        return isRight;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.setting_feedback_submit_btn:
                submitCutomerSuggestion();
                break;
            
            case R.id.tv_title_left:
                this.finish();
                break;
        }
    }
    
    /**
     * <p>
     * 提交用户反馈。程序异常、数据正常性的判断在此做处理
     * </p>
     */
    private void submitCutomerSuggestion()
    {
        // Nothing is queued unless every required field passes, so the dialog never appears for
        // invalid input.
        if (checkInput())
        {
            HaloDialog.showWaitDialog(SettingFeedbackActivity.this,
                    true,
                    getResources().getString(R.string.setting_feedback_submit_procerss));
            TVHelperServiceFactory.threadPoolUtil.poolExecute(new SubmitionRunnable());
        }
    }
    
    /**
     * <p>
     * 在主界面线程上运行
     * </p>
     */
    private void runOnMainUIThread(final String message)
    {
        // Lets pool-thread code show a toast by posting it to MainUIHandler's handler instead of
        // calling Toast directly.
        MainUIHandler.handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(SettingFeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void dismissDialog()
    {
        MainUIHandler.handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                HaloDialog.dismissWaitDialog();
            }
        });
    }
    
    /**
     * Runs on the pool thread; isSucess stays false whenever submitOpinion throws, so every
     * exception ends on the failure path.
     */
    class SubmitionRunnable implements Runnable
    {
        @Override
        public void run()
        {
            boolean isSucess = false;
            try
            {
                isSucess = TVHelperServiceFactory.tvHelperServiceFactory.getSettingService()
                        .submitOpinion(submitOpinionMes);
            }
            catch (Exception e)
            {
                // An exception whose message is "3" shows the product_purchase_no_network text;
                // other exceptions are only logged. Both then also show the submit-failed toast
                // below.
                if ("3".equals(e.getMessage()))
                {// 不能访问服务
                    runOnMainUIThread(SettingFeedbackActivity.this.getResources().getString(
                            R.string.product_purchase_no_network));
                }
                else
                {
                    Log.e("star", getClass().getSimpleName() + ":submitCutomerSuggestion()++error:"
                            + e.toString());
                }
            }
            // On success the dialog dismissal and the success toast are posted, and finish is
            // called from this thread.
            if (isSucess)
            {
                dismissDialog();
                finish();
                runOnMainUIThread(getResources().getString(R.string.setting_feedback_submit_sucess));
            }
            else
            {
                // On failure the failed toast is posted and the wait dialog is dismissed.
                runOnMainUIThread(getResources().getString(R.string.setting_feedback_submit_failed));
                HaloDialog.dismissWaitDialog();
            }
        }
    }
}
