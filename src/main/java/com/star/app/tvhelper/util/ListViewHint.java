/*
 * Switches a list's hint area between a loading layout and a result layout, choosing image and
 * text by error code. The refresh image gets the caller's click listener, except in the no-data
 * case, where clicks are turned off.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * @ClassName ListViewHint
 * @Description listview 网络请求提示信息工具类
 */
public class ListViewHint {

    /**
     * @Title showViewByException
     * @Description 根据错误码设置listview onLoading情况
     */
    public void showViewByException(Context pContext, View pRootExceptionView, int pCode,
            android.view.View.OnClickListener onClickListener) {
        // The root view must contain all four ids, or the lookups return null and the visibility
        // calls fail.
        LinearLayout _LoadingHint = (LinearLayout) pRootExceptionView.findViewById(R.id.loding_hint);
        LinearLayout _AfterLoadingHint = (LinearLayout) pRootExceptionView
                .findViewById(R.id.after_loding_hint_layout);
        ImageView _HintImageView = (ImageView) pRootExceptionView.findViewById(R.id.hint_image);
        TextView _HintTxt = (TextView) pRootExceptionView.findViewById(R.id.hint_txt);

        // While a request is running, only the loading layout shows; image, text and listener are
        // not touched.
        if (pCode == ErrorCodeConstants.REQUESTINGNETWORK) {
            _LoadingHint.setVisibility(View.VISIBLE);
            _AfterLoadingHint.setVisibility(View.GONE);
        } else {
            _LoadingHint.setVisibility(View.GONE);
            _AfterLoadingHint.setVisibility(View.VISIBLE);
            // Clickable is switched on before the branches, so any code other than no-data leaves
            // the image clickable.
            _HintImageView.setClickable(true);
            // A null listener leaves any listener set on an earlier call in place.
            if (onClickListener != null) {
                _HintImageView.setOnClickListener(onClickListener);
            }
            // The four error codes 0 to 3 each show the refresh image with its own
            // message. A code that matches no branch shows the result layout with the image and
            // text left as they were.
            if (pCode == ErrorCodeConstants.NETWORK_TIMEOUT) {
                _HintImageView.setImageResource(R.drawable.common_click_refresh_selector);
                _HintTxt.setText(pContext.getResources().getString(R.string.network_time_out));
            } else if (pCode == ErrorCodeConstants.NETWORK_REQUEST_FAILED) {
                _HintImageView.setImageResource(R.drawable.common_click_refresh_selector);
                _HintTxt.setText(pContext.getResources()
                        .getString(R.string.network_request_failed));
            } else if (pCode == ErrorCodeConstants.SERVER_ERROR) {
                _HintImageView.setImageResource(R.drawable.common_click_refresh_selector);
                _HintTxt.setText(pContext.getResources().getString(R.string.server_error));
            } else if (pCode == ErrorCodeConstants.NO_NETWORK) {
                _HintImageView.setImageResource(R.drawable.common_click_refresh_selector);
                _HintTxt.setText(pContext.getResources().getString(R.string.no_network));
            } else if (pCode == ErrorCodeConstants.REQUESTSUCCNODATA) {
                // Clickable is switched off after the listener may have been set, so the no-data
                // image ignores taps even with a listener attached.
                _HintImageView.setClickable(false);
                _HintImageView.setImageResource(R.drawable.common_no_data_startvhelper);
                _HintTxt.setText(pContext.getResources().getString(R.string.now_no_data));
            }
        }
    }

}
