package com.star.app.tvhelper.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. A support FragmentActivity, so screens get getSupportFragmentManager().
 * It sets no content view, because several screens call requestWindowFeature after
 * super.onCreate.
 */
public class BaseActivity extends FragmentActivity {
}
