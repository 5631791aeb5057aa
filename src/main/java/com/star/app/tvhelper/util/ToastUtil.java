/*
 * Shows short toasts from a Context, either for a plain message or for an exception whose message
 * carries an error code. Both methods build the toast inside the onFore callback of a ForeTask
 * created with true. showShortToast drops the call when the context is null, when the context is a
 * finishing Activity, or when the message is blank.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.tvhelper.ui.shanxi.R;

public class ToastUtil {


    /**
     * Shows a toast only when the exception message is exactly "0", "1", "2" or "3", each picking
     * its own string resource. Any other message, or none, shows nothing.
     */
    public static void showExceptionShortToast(final Context pContext,final Exception e) {
        new ForeTask(true){

            @Override
            public void onFore() {
                // A code's text ("0" for NETWORK_TIMEOUT) must match the message exactly, with no
                // spaces or extra text.
                if (String.valueOf(ErrorCodeConstants.NETWORK_TIMEOUT).equals(e.getMessage())) {
                    Toast.makeText(pContext, pContext.getString(R.string.network_time_out), Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(ErrorCodeConstants.NETWORK_REQUEST_FAILED).equals(e.getMessage())) {
                    Toast.makeText(pContext, pContext.getString(R.string.network_request_failed), Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(ErrorCodeConstants.SERVER_ERROR).equals(e.getMessage())) {
                    Toast.makeText(pContext,pContext.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(ErrorCodeConstants.NO_NETWORK).equals(e.getMessage())) {
                    Toast.makeText(pContext,pContext.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     *toast
     */
    public static void showShortToast(final Context pContext,final String msg) {
        new ForeTask(true) {
            @Override
            public void onFore() {
                // A null context returns early, before makeText is reached.
                if(pContext == null){
                    return;
                }
                // A finishing Activity is skipped so no toast is raised for a screen that is going
                // away.
                if(pContext != null && pContext instanceof Activity && ((Activity) pContext).isFinishing()){
                    return;
                }
                // Whitespace-only text counts as empty. For example, "  " trims to "" and shows
                // nothing.
                if(TextUtils.isEmpty(msg) || "".equals(msg.trim())){
                    return;
                }
                Toast.makeText(pContext, msg,
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
}
