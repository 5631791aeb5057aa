/*
 * Callback that receives whether a title's right-hand element should be shown.
 */
package com.star.app.tvhelper.interfaces;

public interface ITitleRightStatus {
	
	public void setTitleRightStatus(boolean isShow);

}
