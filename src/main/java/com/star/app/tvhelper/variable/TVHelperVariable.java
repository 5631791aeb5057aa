/*
 * Holds a Context set by init and returns it from getAppContext. The value is null until init
 * runs.
 */
package com.star.app.tvhelper.variable;

import android.content.Context;

public class TVHelperVariable{
	private static Context mContext;
	
	public static void init(Context pContext){
	    mContext = pContext;
    }

	public static Context getAppContext(){
		return mContext;
	}
}
