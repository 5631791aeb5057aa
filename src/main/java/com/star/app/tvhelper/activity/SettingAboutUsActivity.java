/*
 * Shows an about screen with a title bar, the app's version name and a company introduction. The
 * version comes from the package manager for this app's own package; if lookup fails the error is
 * logged and the version view keeps its layout text. Only the left title item gets a click
 * listener, and it closes the screen with a slide-out animation.
 */
package com.star.app.tvhelper.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * @ClassName:SettingAboutUsActivity
 */
public class SettingAboutUsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Log tag taken from the runtime class name, used when the package lookup fails.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_about_us);
        initView();
    }
    
    private void initView()
    {
        // 获取头部标题控件
        StarTextView mTitleLeft = (StarTextView)findViewById(R.id.tv_title_left);
        StarTextView mTitleRight = (StarTextView)findViewById(R.id.tv_title_right);
        StarTextView mTitleCenter = (StarTextView)findViewById(R.id.tv_title_center);

        // 获取界面控件
        StarTextView mVersion = (StarTextView)findViewById(R.id.setting_aboutus_version);
        StarTextView mCompanyInfo = (StarTextView)findViewById(R.id.setting_aboutus_companyinfo);

        // 设置返回图标
        Drawable image = getResources().getDrawable(R.drawable.common_back);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set to its minimum size first.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        mTitleLeft.setCompoundDrawablePadding(10);
        mTitleLeft.setCompoundDrawables(image, null, null, null);
        mTitleRight.setCompoundDrawablePadding(10);
        // The same back drawable is put on the right title item too, but that item gets no click
        // listener.
        mTitleRight.setCompoundDrawables(image, null, null, null);

        // 设置中间文字
        mTitleCenter.setText(getResources().getString(R.string.setting_aboutus_titlecenter_text));

        // 设置版本
        try
        {
            // Flags 0 asks for basic package info only; versionName is appended after the
            // setting_show_version text.
            PackageInfo packInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String verName = packInfo.versionName;
            mVersion.setText(this.getResources().getString(R.string.setting_show_version) + verName);

        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogUtil.e(TAG, e.getMessage());
        }

        // 设置介绍内容
        mCompanyInfo.setText("　　" + this.getResources().getString(R.string.setting_aboutus_companyinfo));

        // 设置监听器
        mTitleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_title_left)
        {
            this.finish();
            // Called after finish so the closing uses the normal enter animation and a right
            // slide-out exit.
            this.overridePendingTransition(R.anim.common_activity_normal, R.anim.common_right_out);
        }
    }
}
