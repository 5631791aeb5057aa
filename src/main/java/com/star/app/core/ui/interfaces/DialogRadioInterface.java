package com.star.app.core.ui.interfaces;

import android.app.AlertDialog;

/**
 * alertDialog单选框监听
 */
public interface DialogRadioInterface {
    /**
     * oncalick监听
     */
    void onFirstRadioListener(AlertDialog dialog);

    /**
     * oncalick监听
     */
    void onSecondRadioListener(AlertDialog dialog);
}
