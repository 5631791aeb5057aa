/*
 * Shows a title bar with a back button and a centred title, above a container that holds
 * SettingFragment. Tapping back in the title bar closes the screen with a slide-out animation.
 */
package com.star.app.tvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.ui.SettingFragment;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.TextViewUtil;

/**
 * 设置界面：标题栏加上承载SettingFragment的容器
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		StarTextView mTitleLeft = (StarTextView) findViewById(R.id.tv_title_left);
		StarTextView mTitleCenter = (StarTextView) findViewById(R.id.tv_title_center);
		TextViewUtil.setLeftIamge(this, mTitleLeft, R.drawable.common_back);
		mTitleCenter.setText(getResources().getString(R.string.setting_titlecenter_text));
		mTitleLeft.setOnClickListener(this);

		// After a recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			// Added only on a fresh start. Adding it again after a recreation would put a second
			// fragment in the container.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.setting_fragment_container, new SettingFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_title_left) {
			finish();
			// Must follow finish(), so that it replaces the default exit animation.
			overridePendingTransition(R.anim.common_activity_normal, R.anim.common_right_out);
		}
	}
}
