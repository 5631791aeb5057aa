package com.star.app.tvhelper.activity;

/**
 * <p>
 * 清理缓存
 * </p>
 */
public class SettingClearCacheActivity extends BaseActivity
{
}
