/*
 * Callback asking an implementer to switch to the fragment at a position.
 */
package com.star.app.tvhelper.interfaces;

public interface IJump2TargetFragment {
	
	public void jump2TargetFragment(int position);

}
