/*
 * Maps a personal-report reply to at most one short toast: silent returns first, then a message
 * chosen by code, then a single ToastUtil call.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.text.TextUtils;

import com.star.app.tvhelper.interfaces.ErrorCodeType;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.ott.up.model.dto.ReportPersonalResult;

/**
 * Shows the result of a personal data report (collect, follow, reservation). Called from pool
 * threads and the main thread; the toast goes through ToastUtil, which posts it.
 */
public class ReportPersonalResultUtil {

	/**
	 * Nothing for a null result or success, nor for "0403", for which the reservation shows its
	 * own out-of-date message. An invalid token asks the user to log in again; other
	 * codes show the server's error text, or a generic failure when it sent none.
	 */
	public static void reportPersonalResult(Context context, ReportPersonalResult result) {
		// A null code is treated like the two success codes: nothing is shown.
		if (result == null || result.getCode() == null || ErrorCodeType.SUCCESS_NEW.equals(result.getCode())
				|| ErrorCodeType.SUCCESS_OLD.equals(result.getCode())
				|| ErrorCodeType.LIVESUBSCRIPTION_ERROR.equals(result.getCode())) {
			return;
		}
		String msg;
		// Order matters here. An invalid token shows the re-login text even when the server also
		// sent an errorMessage, and an empty errorMessage falls through to the generic
		// request_fail text.
		if (ErrorCodeType.INVALID_TOKEN.equals(result.getCode())) {
			msg = context.getString(R.string.token_invalidate);
		} else if (!TextUtils.isEmpty(result.getErrorMessage())) {
			msg = result.getErrorMessage();
		} else {
			msg = context.getString(R.string.request_fail);
		}
		ToastUtil.showShortToast(context, msg);
	}
}
