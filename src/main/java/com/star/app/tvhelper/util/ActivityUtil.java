/*
 * Starts the given activity class and closes the current one; the context must be an Activity, or
 * the cast after startActivity throws.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
	public static void goActivity(Context pContext,Class clazz){
		Intent intent = new Intent(pContext, clazz);
		pContext.startActivity(intent);
		((Activity) pContext).finish();
	}
}
