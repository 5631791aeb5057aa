package com.star.app.core.ui.interfaces;

import android.app.AlertDialog;

/**
 * dialog 2个按钮监听接口
 */
public interface DialogInterface {
    /**
     * oncalick监听
     */
    void onDialogListener(AlertDialog dialog);

    /**
     * oncalick监听
     */
    void onDialogCancelListener(AlertDialog dialog);

}
