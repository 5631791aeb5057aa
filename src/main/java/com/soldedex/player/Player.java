/*
 * Builds a black full-screen layout with the SDL surface underneath and a half-transparent title
 * bar over it, then passes the file to the surface as a file URI. PlayerUtil gets this activity
 * and the handler before the surface is taken from it. Its handler messages close the screen,
 * after a toast on an open error, or when playback ends. Lifecycle calls are forwarded to
 * PlayerUtil. Window focus is kept in PlayerUtil's static flag, and initOK is cleared on destroy.
 */
package com.soldedex.player;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.libsdl.app.PlayerUtil;
import org.libsdl.app.SDLSurface;

import java.io.File;

/**
 * Plays the local file of the "path" extra through the SDL player and shows the "title" extra
 * above the video.
 */
public class Player extends Activity {
    /**
     * Only these two message codes are acted on in handleMessage; any other code is ignored.
     */
    private static final int MSG_FINISH = 7;
    private static final int MSG_OPEN_ERROR = 12;

    private PlayerUtil mPlayerUtil;

    /**
     * Created while the activity is being constructed on the main thread, so messages are handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_OPEN_ERROR) {
                Toast.makeText(Player.this, "视频格式有误！", Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.what == MSG_FINISH) {
                // 播放结束
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("path");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PlayerUtil.setPlayerActivity(this);
        mPlayerUtil = new PlayerUtil(this, mHandler);
        SDLSurface surface = mPlayerUtil.getSDLSurface();
        root.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        // ARGB colour: black with the alpha byte at half, so the video shows through the title
        // bar.
        titleView.setBackgroundColor(0x80000000);
        titleView.setPadding(16, 16, 16, 16);
        titleView.setText(title);
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        setTitle(title);

        // A missing "path" extra gives a null URI, rather than building a File from null, which
        // would throw.
        surface.setVideoURI(path == null ? null : Uri.fromFile(new File(path)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerUtil.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerUtil.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The static flag is shared with PlayerUtil. Regaining focus also resumes through
        // handleResume.
        PlayerUtil.mHasFocus = hasFocus;
        if (hasFocus) {
            PlayerUtil.handleResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerUtil.onDestroy();
        // The flag is static, so it is cleared here to stop it carrying over into the next Player.
        PlayerUtil.initOK = false;
    }
}
