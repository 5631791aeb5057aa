/*
 * Runs one-shot property animations on a view: a 90-degree rotation and its reverse, and vertical
 * slides sized by the view's current height.
 */
package com.star.app.tvhelper.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {
	public static void animClockwise90degrees(View targetView,int duration){
		ObjectAnimator anim = ObjectAnimator.ofFloat(targetView,
				"rotation", 0.0f, 90.0f);
		anim.setDuration(duration);
		anim.start();
	}

	public static void animCounterclockwise90degrees(View targetView,int duration){
		ObjectAnimator anim = ObjectAnimator.ofFloat(targetView,
				"rotation", 90.0f, 0.0f);
		anim.setDuration(duration);
		anim.start();
	}

	public static void animUpToDown(View targetView,int duration){
		// Starts offset down by the view's height and moves back to its resting place; before
		// layout getHeight is 0, so nothing moves.
		ObjectAnimator anim = ObjectAnimator.ofFloat(targetView,
				"translationY", targetView.getHeight(), 0.0f);
		anim.setDuration(duration);
		anim.start();
	}

	public static void animDownToUp(View targetView,int duration){
		// Moves from the resting place upward by the view's full height.
		ObjectAnimator anim = ObjectAnimator.ofFloat(targetView,
				"translationY", 0.0f, -targetView.getHeight());
		anim.setDuration(duration);
		anim.start();
	}
}
