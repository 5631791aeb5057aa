/*
 * Shared settings state is read through getInstance, which returns Singlton's object for this
 * class.
 */
package com.star.app.tvhelper.variable;

import android.xutil.Singlton;

/**
 * 单例模式类
 */
public class SettingVariable {

    public boolean isUpdating = false;  //是否升级中

    /**
     * Starts at 0. The shown code gives no other values.
     */
    public int mFlag = 0;


    public static SettingVariable getInstance() {
        return Singlton.getInstance(SettingVariable.class);
    }
}
