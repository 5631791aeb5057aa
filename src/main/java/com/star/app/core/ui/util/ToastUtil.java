/*
 * Shows short messages in two ways. One toggles an existing view's visibility, with a hide timer
 * posted on the main UI handler. The other builds a system Toast around a plain TextView centred
 * on screen.
 */
package com.star.app.core.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.star.app.core.ui.R;
import com.star.app.core.ui.handler.MainUIHandler;

/**
 * Toast 提示框工具类
 */
public class ToastUtil {


    /**
     * Shows toastView and hides it after duration milliseconds; calling again restarts the timer.
     */
    public static void Toast(final View toastView, long duration){
        // The pending hide task is kept in the view's tag so a repeat call can cancel it;
        // otherwise the earlier timer would hide the view too soon.
        Runnable callback = (Runnable)toastView.getTag(R.id.toast_callback);
        if(callback != null) {
            MainUIHandler.handler().removeCallbacks(callback);
        }
        toastView.setVisibility(View.VISIBLE);
        Runnable hideCallback = new Runnable() {
            @Override
            public void run() {
                toastView.setVisibility(View.INVISIBLE);
                // Clearing the tag after hiding means a later call finds no stale task to remove.
                toastView.setTag(R.id.toast_callback, null);
            }
        };
        toastView.setTag(R.id.toast_callback, hideCallback);
        MainUIHandler.handler().postDelayed(hideCallback, duration);
    }


    /** 
     * 自定义Toast，会在垂直中央显示 
     *  
     * @param context 
     *            上下文参数 
     * @param pInfo 
     *            信息 
     */  
    public static void showToastCenter(Context context, String pInfo) {  
        Toast toast = new Toast(context);  
        // 位于父布局的内垂直水平都居中的位置  
        toast.setGravity(Gravity.CENTER, 0, 0);  
        // toast显示的文本  
        TextView tv = new TextView(context);  
        tv.setText(pInfo);  
        tv.setTextSize(15);  
        tv.setPadding(80, 80, 80, 80);  
        tv.setTextColor(Color.parseColor("#ffffffff"));
        // The TextView replaces the default toast layout, so the text size, padding and white
        // colour set above are the only styling.
        toast.setView(tv);  
        toast.show();  
    }  
}
