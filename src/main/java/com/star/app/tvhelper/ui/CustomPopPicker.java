/*
 * Shows a pop-up list of up to four stream qualities above a player control and restarts playback
 * on the URL the user picks. showVodWindow and showLiveWindow both inflate pop_menu into the
 * single mPopupWindow field, which is built only while it is null. Each entry with an empty URL is
 * hidden. Each visible entry writes its quality label into the given TextView and calls a switch
 * method. The switch methods dismiss the window and cast the Context to the VOD or live player
 * activity to call startPlayer, so the picker must be created with the matching activity.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.ui.shanxi.R;

import org.libsdl.app.PlayerUtil;

public class CustomPopPicker {
	private View view;
	private Context mContext = null;
	/**
	 * Built by the first show call and reused on later ones; both switch methods dismiss it before
	 * restarting the player.
	 */
	private PopupWindow mPopupWindow = null;

	public CustomPopPicker(Context context) {
		mContext = context;
	}
	//VOD
	public void showVodWindow(View parentView, final TextView parent,
			final PlayerUtil pSdlActivity, final String p180pUrl,
			final String p320pUrl, final String p480pUrl,
			final String p720pUrl, final int pStartTime) {
	

			// Content, listeners and size are set only on this first build; later calls re-show
			// the existing window with its original entries.
			if (mPopupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.pop_menu, null);

				final StarTextView m180pSTV = (StarTextView) view
						.findViewById(R.id.id_racing);
				final StarTextView m320pStV = (StarTextView) view
						.findViewById(R.id.id_2g);
				final StarTextView m480pSTV = (StarTextView) view
						.findViewById(R.id.id_3g);
				final StarTextView m720pSTV = (StarTextView) view
						.findViewById(R.id.id_wifi);
				
				final View m180pBottomLine = view.findViewById(R.id.id_racing_bottom_line);
				final View m320pBottomLine = view.findViewById(R.id.id_2g_bottom_line);
				final View m480pBottomLine = view.findViewById(R.id.id_3g_bottom_line);
				final View m720pBottomLine = view.findViewById(R.id.id_wifi_bottom_line);

				
				//180P  换码流
				int urlIsNullCount = 0;
				if (TextUtils.isEmpty(p180pUrl)) {
					m180pSTV.setVisibility(View.GONE);
					m180pBottomLine.setVisibility(View.GONE);
					urlIsNullCount++;
				} else {
					m180pSTV.setVisibility(View.VISIBLE);
					m180pBottomLine.setVisibility(View.VISIBLE);
				}
				//320P
				if (TextUtils.isEmpty(p320pUrl)) {
					urlIsNullCount++;
					m320pStV.setVisibility(View.GONE);
					m320pBottomLine.setVisibility(View.GONE);
				} else {
					m320pStV.setVisibility(View.VISIBLE);
					m320pBottomLine.setVisibility(View.VISIBLE);
				}
				//480P
				if (TextUtils.isEmpty(p480pUrl)) {
					urlIsNullCount++;
					m480pSTV.setVisibility(View.GONE);
					m480pBottomLine.setVisibility(View.GONE);
				} else {
					m480pSTV.setVisibility(View.VISIBLE);
					m480pBottomLine.setVisibility(View.VISIBLE);
				}
				//720P
				if (TextUtils.isEmpty(p720pUrl)) {
					urlIsNullCount++;
					m720pSTV.setVisibility(View.GONE);
					m720pBottomLine.setVisibility(View.GONE);
				} else {
					m720pSTV.setVisibility(View.VISIBLE);
					m720pBottomLine.setVisibility(View.VISIBLE);
				}
				
				
				
				// Each listener captures the final URL and start-time parameters of the call that
				// built the window.
				m180pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_fast));
						rateSwitch2Play(mContext, pSdlActivity, p180pUrl, pStartTime);
					}
				});
				
				m320pStV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_sd));
						rateSwitch2Play(mContext, pSdlActivity, p320pUrl, pStartTime);
					}
				});
				m480pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_hd));
						rateSwitch2Play(mContext, pSdlActivity, p480pUrl, pStartTime);
					}
				});
				m720pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_super));
						rateSwitch2Play(mContext, pSdlActivity, p720pUrl, pStartTime);
					}
				}); 
				
			
				// 动态获取布局的高度
				mPopupWindow = new PopupWindow(view,
						parentView.getWidth() * 1 / 3, parentView.getHeight());
			}

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Giving the window a background is what lets outside touches close it on older platform
		// versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) mContext
		.getSystemService(Context.WINDOW_SERVICE);
		int xoff = windowManager.getDefaultDisplay().getWidth() / 2
				- mPopupWindow.getWidth() / 2;
		// Subtracting the pop-up height from the anchor's window y puts the pop-up above the
		// TextView, e.g. an anchor at (40, 800) with height 600 shows at (40, 200).
		int offx = mPopupWindow.getHeight();
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		mPopupWindow.showAtLocation(parent, Gravity.TOP, location[0],
				location[1] - offx );
		// Set after showAtLocation, so the style applies to the next time the window is shown
		// rather than this opening.
		mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
	}

	
	/**
	 * Resume position is the player's current position minus pStartTime, e.g. 95000 minus 5000
	 * gives 90000, or 0 when no player is passed; the new URL starts from there with the flag
	 * true.
	 */
	private void rateSwitch2Play(Context pContext,
			final PlayerUtil pSdlActivity, final String pCurPlayUrl,
			final int pStartTime) {
		mPopupWindow.dismiss();
		int tempCurPlayPosition = 0;
		if (pSdlActivity != null) {
			tempCurPlayPosition = pSdlActivity.getCurrentPosition()
					- pStartTime;
			Log.v("player", "*******   切换之前正在播放的时间：   *******" + tempCurPlayPosition);
		}

		// A ClassCastException is thrown here unless the picker was built with a
		// StarVodPlayerActivity.
		StarVodPlayerActivity pStarPlayerActivity = (StarVodPlayerActivity) pContext;
		pStarPlayerActivity.startPlayer(pCurPlayUrl, tempCurPlayPosition, true);
	}

	//Live
	public void showLiveWindow(View parentView, final TextView parent,
			final PlayerUtil pSdlActivity, final String p180pUrl,
			final String p320pUrl, final String p480pUrl,
			final String p720pUrl,final int durationTime) {

			// The live list hides only the entries; it looks up no bottom divider lines.
			if (mPopupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.pop_menu, null);

				final StarTextView m180pSTV = (StarTextView) view
						.findViewById(R.id.id_racing);
				final StarTextView m320pStV = (StarTextView) view
						.findViewById(R.id.id_2g);
				final StarTextView m480pSTV = (StarTextView) view
						.findViewById(R.id.id_3g);
				final StarTextView m720pSTV = (StarTextView) view
						.findViewById(R.id.id_wifi);
				
				//180P
				int urlIsNullCount = 0;
				if (TextUtils.isEmpty(p180pUrl)) {
					urlIsNullCount++;
					m180pSTV.setVisibility(View.GONE);
				} else {
					m180pSTV.setVisibility(View.VISIBLE);
				}
				//320P
				if (TextUtils.isEmpty(p320pUrl)) {
					urlIsNullCount++;
					m320pStV.setVisibility(View.GONE);
				} else {
					m320pStV.setVisibility(View.VISIBLE);
				}
				//480P
				if (TextUtils.isEmpty(p480pUrl)) {
					urlIsNullCount++;
					m480pSTV.setVisibility(View.GONE);
				} else {
					m480pSTV.setVisibility(View.VISIBLE);
				}
				//720P
				if (TextUtils.isEmpty(p720pUrl)) {
					urlIsNullCount++;
					m720pSTV.setVisibility(View.GONE);
				} else {
					m720pSTV.setVisibility(View.VISIBLE);
				}
				
				
				
				m180pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_fast));
						rateLiveSwitch2Play(mContext, pSdlActivity, p180pUrl, durationTime);
					}
				});
				
				m320pStV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_sd));
						rateLiveSwitch2Play(mContext, pSdlActivity, p320pUrl, durationTime);
					}
				});
				m480pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_hd));
						rateLiveSwitch2Play(mContext, pSdlActivity, p480pUrl, durationTime);
					}
				});
				m720pSTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						parent.setText(mContext.getResources().getString(
								R.string.video_super));
						rateLiveSwitch2Play(mContext, pSdlActivity, p720pUrl, durationTime);
					}
				}); 
				
			
				// 动态获取布局的高度
				mPopupWindow = new PopupWindow(view, parentView.getWidth() * 1 / 3,
						parentView.getHeight());
			}

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) mContext
		.getSystemService(Context.WINDOW_SERVICE);
		int xoff = windowManager.getDefaultDisplay().getWidth() / 2
				- mPopupWindow.getWidth() / 2;
		int offx = mPopupWindow.getHeight();
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		mPopupWindow.showAtLocation(parent, Gravity.TOP, location[0],
				location[1] - offx );
		mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
	}


	/**
	 * No position is read from the player: durationTime goes to startPlayer unchanged.
	 */
	private void rateLiveSwitch2Play(Context pContext,
			final PlayerUtil pSdlActivity, final String pCurPlayUrl,
			final int durationTime) {
		mPopupWindow.dismiss();

		// A ClassCastException is thrown here unless the picker was built with a
		// StarLivePlayerActivity.
		StarLivePlayerActivity pStarPlayerActivity = (StarLivePlayerActivity) pContext;
		pStarPlayerActivity.startPlayer(pCurPlayUrl, durationTime, true);
	}
}
