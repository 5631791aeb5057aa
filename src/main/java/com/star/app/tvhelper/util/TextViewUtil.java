/*
 * Static helpers that put one image from a drawable resource on one side of a TextView. Each
 * public method loads the drawable through a private helper, then hands it to setCompoundDrawables
 * in the slot for its side. setImage also sets the text-to-image gap to 10 pixels, while
 * setImageNoSpacing leaves the gap alone.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewUtil{
    /**
     * setCompoundDrawables replaces all four sides at once, so any image already on the top, right
     * or bottom is cleared here.
     */
    public static void setLeftIamge(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(setImage(context, targetTV, resId), null, null,null);
    }
    public static void setTopIamge(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(null, setImage(context, targetTV, resId), null, null);
    }

    public static void setRightIamge(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(null, null, setImage(context, targetTV, resId), null);
    }

    public static void setBottomIamge(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(null,null, null, setImage(context, targetTV, resId));
    }

    /**
     * setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set to the
     * drawable's minimum size first. A new drawable's bounds start empty, and without this step
     * nothing would show.
     */
    private static Drawable setImage(Context context, TextView targetTV, int resId){
        Drawable img = context.getResources().getDrawable(resId);
        img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
        // The padding value is in pixels and is set on the view, not on the drawable, so it stays
        // for later calls on the same view.
        targetTV.setCompoundDrawablePadding(10);
        return img;
    }

    public static void setTopIamgeNoSpacing(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(null, setImageNoSpacing(context, targetTV, resId), null, null);
    }

    public static void setLeftIamgeNoSpacing(Context context, TextView targetTV, int resId){
        targetTV.setCompoundDrawables(setImageNoSpacing(context, targetTV, resId), null, null, null);
    }

    /**
     * The padding is not reset to 0 here. A view that earlier got a 10-pixel gap from setImage
     * keeps that gap.
     */
    private static Drawable setImageNoSpacing(Context context, TextView targetTV, int resId){
        Drawable img = context.getResources().getDrawable(resId);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        return img;
    }


}
