/*
 * Registers the core CrashHandler singleton with the app context and a "crash" folder under
 * CoreConstants.FILE_PATH.
 */
package com.star.app.tvhelper.util;

import android.content.Context;

import com.star.app.core.constants.CoreConstants;
import com.star.app.core.exception.CrashHandler;

/**
 * @ClassName CrashHandlerUtil
 * @Description 异常处理程序
 */
public class CrashHandlerUtil {

    /**
     * 初始化
     */
    public static void init(Context pContext) {

        // Uses the shared instance, so repeated calls register the same handler again.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(pContext, CoreConstants.FILE_PATH + "crash");
    }

}
