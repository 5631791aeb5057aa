/*
 * Hosts the VOD history list behind a title bar and switches it in and out of multi-select delete
 * mode. A tap on the right title button flips isClickTopDelete, tells the list view to show or
 * hide multi-select, and swaps the button between the delete icon and a cancel label. The list
 * view calls back through ITitleRightStatus to hide and disable the button or re-enable it. Back,
 * from the hardware key or the title-left button, first leaves multi-select mode and finishes only
 * when it is already off.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.ui.VODHistoryMultiSelectorListView;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.TextViewUtil;

public class MyVODHistoryActivity extends BaseActivity {

    private StarTextView mTitleLeft;
    private StarTextView mTitleCenter;
    private StarTextView mTitleRight;
    private VODHistoryMultiSelectorListView mVodHistoryListView;

    /**
     * Tracks whether multi-select is on. It is reset to false by back, by a hide callback and by a
     * second tap.
     */
    private boolean isClickTopDelete = false;
    private boolean isBackToGround = false;
    private ITitleRightStatus mTitleRightStatus;

    /**
     * Views come first because the listeners and the load use them; the load starts before the
     * title-right callback is registered with the list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_vod_history);
        initView();
        setListener();
        initData();
        initInterface();
        setInterface();
    }

    private void initData() {
        mVodHistoryListView.getDataFromServer();
    }

    private void setListener() {
        mTitleLeft.setOnClickListener(titleLeftOnClickListener);
        mTitleRight.setOnClickListener(titleRightOnClickListener);
    }

    private void initView(){
        mTitleLeft = (StarTextView) findViewById(R.id.tv_title_left);
        mTitleCenter = (StarTextView) findViewById(R.id.tv_title_center);
        mTitleRight = (StarTextView) findViewById(R.id.tv_title_right);
        TextViewUtil.setLeftIamge(this, mTitleLeft, R.drawable.common_back);
        TextViewUtil.setRightIamge(this, mTitleRight, R.drawable.icon_delete_startvhelper);
        mTitleCenter.setText(getResources().getString(R.string.main_mine_vod_history));
        mTitleRight.setVisibility(View.VISIBLE);
        mVodHistoryListView = (VODHistoryMultiSelectorListView) findViewById(R.id.vod_history_listview);
    }

    private void setInterface() {
        mVodHistoryListView.setTitleRightStatusInterface(mTitleRightStatus);
    }

    private void initInterface() {
        mTitleRightStatus = new ITitleRightStatus() {
            @Override
            public void setTitleRightStatus(boolean isHide) {
                if (isHide) {
                    mTitleRight.setCompoundDrawables(null, null, null, null);
                    mTitleRight.setText("");
                    mTitleRight.setClickable(false);
                    // An emptied list has left multi-select mode, so the next tap enters it again.
                    isClickTopDelete = false;
                } else {
                    mTitleRight.setClickable(true);
                    showTitleRight(isHide);
                }

            }
        };
    }

    private View.OnClickListener titleLeftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener titleRightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starting from false, a tap sets true, puts the list into multi-select and shows
            // cancel; the next tap sets false and restores the icon.
            isClickTopDelete = !isClickTopDelete;
            mVodHistoryListView.showMultiSelectorListView(isClickTopDelete);
            showTitleRight(isClickTopDelete);
        }
    };

    /**
     * false shows the delete icon with no text; true shows the cancel text with no icon.
     */
    private void  showTitleRight(boolean isShowTitle){
        if(!isShowTitle){
            TextViewUtil.setRightIamge(MyVODHistoryActivity.this, mTitleRight, R.drawable.icon_delete_startvhelper);
            mTitleRight.setText("");
        }else{
            mTitleRight.setCompoundDrawables(null, null, null, null);
            mTitleRight.setText(getResources().getString(R.string.cloud_record_cancle));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 1001 result reloads the history; any other result closes the screen.
        if(resultCode == 1001){
            mVodHistoryListView.getDataFromServer();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves multi-select mode and resyncs the flag and button, so the next tap enters
        // multi-select again.
        if(mVodHistoryListView.isMultiDeleteListViewShown()){
            mVodHistoryListView.showMultiSelectorListView(false);
            isClickTopDelete = false;
            showTitleRight(false);
        }else{
            finish();
        }
    }
}
