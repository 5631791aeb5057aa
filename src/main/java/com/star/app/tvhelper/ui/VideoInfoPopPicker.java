/*
 * Shows a popup below an image view listing the bit rate, resolution and encoding format of one
 * quality level of a live or on-demand stream. showWindow picks one of four resources by pFlag. It
 * casts that resource to LiveResource or VideoResource according to isLiveUrl, then fills label
 * and value text pairs and hides a value when it is missing. The popup and its view are built only
 * on the first call and kept in fields. Later calls reuse that content and only show the window
 * again, so a new pFlag or new resources on a later call do not change the text. Tapping any label
 * dismisses the popup.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.star.app.core.ui.util.DensityUtil;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * Title:气泡提示类
 */

public class VideoInfoPopPicker {
    /**
     * Used for inflation, resources and the window service. It must be an Activity, because the
     * density check below casts it.
     */
    private Context mContext;
    /**
     * Popup window
     */
    private PopupWindow mPopupWindow;
    /**
     * The inflated pop_menu_info layout, kept as the popup's content so that later calls reuse it.
     */
    private View view;

    /**
     * Only stores the context; nothing is inflated until showWindow is called.
     */
    public VideoInfoPopPicker(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * show picker window
     *
     * @param isLiveUrl 是否直播URL
     * @param pFlag     当前所播放清晰度
     * @param parent    the UI component
     */
    @SuppressWarnings("deprecation")
    public void showWindow(boolean isLiveUrl, int pFlag, ImageView parent, AbstractResource pInfo180p,
                           AbstractResource pInfo320p, AbstractResource pInfo480p, AbstractResource pInfo720p) {
        // Null until the first call reaches the end of this block. The click listeners below read
        // mPopupWindow only when tapped, and by then it has been assigned.
        if (mPopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(
                    R.layout.pop_menu_info, null);
            // Each info row is a label view (this group) paired with a value view (the _txt group
            // below), and the branches below show or hide each pair together.
            StarTextView mBitRateSTV = (StarTextView) view.findViewById(R.id.id_racing);
            StarTextView mResolutionSTV = (StarTextView) view.findViewById(R.id.id_2g);
            StarTextView mEncodingFormatSTV = (StarTextView) view.findViewById(R.id.id_3g);

            StarTextView mBitRateTxt = (StarTextView) view.findViewById(R.id.id_racing_txt);
            StarTextView mResolutionTxt = (StarTextView) view.findViewById(R.id.id_2g_txt);
            StarTextView mEncodingFormatTxt = (StarTextView) view.findViewById(R.id.id_3g_txt);

            // The casts below need every passed resource to be a LiveResource when isLiveUrl is
            // true and a VideoResource otherwise. A null resource casts without error and just
            // leaves all four values null.
            if (isLiveUrl) {
                Integer videoRate = null;
                Integer horizontalResolutionV = null;
                Integer verticalResolutionV = null;
                String videocode = null;
                // pFlag 1001 to 1004 select the 180p, 320p, 480p and 720p arguments, in that
                // order. Any other value matches no branch, so all three values stay null and
                // their views are hidden.
                if (pFlag == 1001) {
                    LiveResource rs = (LiveResource) pInfo180p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1002) {
                    LiveResource rs = (LiveResource) pInfo320p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1003) {
                    LiveResource rs = (LiveResource) pInfo480p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1004) {
                    LiveResource rs = (LiveResource) pInfo720p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                }
                if (videoRate != null) {
                    mBitRateSTV.setVisibility(View.VISIBLE);
                    mBitRateTxt.setVisibility(View.VISIBLE);
                    mBitRateSTV.setText(mContext.getResources().getString(R.string.chip_rate));
                    // Integer division drops the remainder, so a rate of 2,500,500 shows as 2500.
                    mBitRateTxt.setText(videoRate / 1000 + "");
                } else {
                    mBitRateSTV.setVisibility(View.GONE);
                    mBitRateTxt.setVisibility(View.GONE);
                }

                // Resolution needs both dimensions. For example, 1280 and 720 give the text "1280
                // x 720", and a missing height hides the whole row.
                if (horizontalResolutionV != null && verticalResolutionV != null) {
                    mResolutionSTV.setVisibility(View.VISIBLE);
                    mResolutionTxt.setVisibility(View.VISIBLE);
                    mResolutionSTV.setText(mContext.getResources().getString(R.string.resolution));
                    mResolutionTxt.setText(horizontalResolutionV + " x " + verticalResolutionV + "");
                } else {
                    mResolutionSTV.setVisibility(View.GONE);
                    mResolutionTxt.setVisibility(View.GONE);
                }

                if (videocode != null) {
                    mEncodingFormatSTV.setVisibility(View.VISIBLE);
                    mEncodingFormatTxt.setVisibility(View.VISIBLE);
                    mEncodingFormatSTV.setText(mContext.getResources().getString(R.string.encoding_format));
                    mEncodingFormatTxt.setText(videocode);
                } else {
                    mEncodingFormatSTV.setVisibility(View.GONE);
                    mEncodingFormatTxt.setVisibility(View.GONE);
                }

            } else {
                // Same selection and display as the live branch, but the resource is read as a
                // VideoResource.
                Integer videoRate = null;
                Integer horizontalResolutionV = null;
                Integer verticalResolutionV = null;
                String videocode = null;
                if (pFlag == 1001) {
                    VideoResource rs = (VideoResource) pInfo180p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1002) {
                    VideoResource rs = (VideoResource) pInfo320p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1003) {
                    VideoResource rs = (VideoResource) pInfo480p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                } else if (pFlag == 1004) {
                    VideoResource rs = (VideoResource) pInfo720p;
                    if (rs != null) {
                        videoRate = rs.getVideoRate();
                        horizontalResolutionV = rs.getHorizontalResolution();
                        verticalResolutionV = rs.getVerticalResolution();
                        videocode = rs.getVideocode();
                    }
                }
                if (videoRate != null) {
                    mBitRateSTV.setVisibility(View.VISIBLE);
                    mBitRateTxt.setVisibility(View.VISIBLE);
                    mBitRateSTV.setText(mContext.getResources().getString(R.string.chip_rate));
                    mBitRateTxt.setText(videoRate / 1000 + "");
                } else {
                    mBitRateSTV.setVisibility(View.GONE);
                    mBitRateTxt.setVisibility(View.GONE);
                }

                if (horizontalResolutionV != null && verticalResolutionV != null) {
                    mResolutionSTV.setVisibility(View.VISIBLE);
                    mResolutionTxt.setVisibility(View.VISIBLE);
                    mResolutionSTV.setText(mContext.getResources().getString(R.string.resolution));
                    mResolutionTxt.setText(horizontalResolutionV + " x " + verticalResolutionV + "");
                } else {
                    mResolutionSTV.setVisibility(View.GONE);
                    mResolutionTxt.setVisibility(View.GONE);
                }

                if (videocode != null) {
                    mEncodingFormatSTV.setVisibility(View.VISIBLE);
                    mEncodingFormatTxt.setVisibility(View.VISIBLE);
                    mEncodingFormatSTV.setText(mContext.getResources().getString(R.string.encoding_format));
                    mEncodingFormatTxt.setText(videocode);
                } else {
                    mEncodingFormatSTV.setVisibility(View.GONE);
                    mEncodingFormatTxt.setVisibility(View.GONE);
                }
            }

            //All video details are displayed
            mBitRateSTV.setVisibility(View.VISIBLE);
            // Together with the line above, this makes every label visible even when its branch
            // hid it. Only the value views keep the GONE state set above.
            mResolutionSTV.setVisibility(View.VISIBLE);
            mEncodingFormatSTV.setVisibility(View.VISIBLE);

            // The three labels get the same listener, which closes the popup on tap.
            mBitRateSTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            mResolutionSTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            mEncodingFormatSTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            // DENSITY_XHIGH is 320 dpi. Screens up to that density get a 650 x 320 px window and
            // denser ones get 650 x 450 px. The size is set once, when the window is created.
            if (DensityUtil.getScreenDensityDpi((Activity) mContext) <= DisplayMetrics.DENSITY_XHIGH) {
                mPopupWindow = new PopupWindow(view, 650, 320);
            } else {
                mPopupWindow = new PopupWindow(view, 650, 450);
            }
        }

        // Displays a window containing elements
        mPopupWindow.setFocusable(true);
        //PopupWindow will be dismiss automatically if users touch outside of the window
		mPopupWindow.setOutsideTouchable(true);
        // make the contents of the main display area.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // get screen resolution
        int width = manager.getDefaultDisplay().getWidth();
        int xOff = width / 2 - mPopupWindow.getWidth() / 2;
        // Anchors the popup below parent, shifted 50 px left and 50 px down from its lower-left
        // corner.
        mPopupWindow.showAsDropDown(parent,-50, 50);
    }
}
