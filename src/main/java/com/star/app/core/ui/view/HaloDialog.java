/*
 * Keeps one static wait dialog and builds info dialogs as they are needed. Every public call goes
 * through runOnMain, so all dialog work and all access to the static field happen on the main
 * thread. Showing a wait dialog first closes the one before it. Neither kind is shown for an
 * activity that is already finishing. The static field holds the dialog, and through it its
 * context, until it is closed.
 */
package com.star.app.core.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.star.app.core.ui.R;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.interfaces.DialogInterface;

/**
 * One shared wait dialog and a two-button info dialog. Both run on the main thread,
 * whichever thread calls them.
 */
public class HaloDialog {
    /**
     * Read and written only inside runOnMain tasks, so only on the main thread.
     */
    private static Dialog mWaitDialog;

    /**
     * Shows the shared wait dialog (dialog_progress: turning "progress" view, message in
     * "content"), replacing one that is still open.
     */
    public static void showWaitDialog(final Context context, final boolean cancelable, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Closed before the finishing check, so a request for a finishing activity still
                // removes an older dialog.
                closeWaitDialog();
                // A context that is not an Activity is never treated as finishing.
                if (isFinishing(context)) {
                    return;
                }
                mWaitDialog = new Dialog(context, R.style.CustomProgressDialog);
                mWaitDialog.setContentView(R.layout.dialog_progress);
                // A null message leaves the layout's own text in "content".
                if (msg != null) {
                    ((TextView) mWaitDialog.findViewById(R.id.content)).setText(msg);
                }
                // Each show builds a new dialog, so the spin animation is started again each time.
                mWaitDialog.findViewById(R.id.progress).startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.process_my_style));
                // Touching outside never cancels it, even when cancelable is true; then only the
                // back key cancels it.
                mWaitDialog.setCancelable(cancelable);
                mWaitDialog.setCanceledOnTouchOutside(false);
                mWaitDialog.show();
            }
        });
    }

    /**
     * Safe when no dialog is shown.
     */
    public static void dismissWaitDialog() {
        // Off the main thread this is posted to the same handler as showWaitDialog. A dismiss
        // issued after a show from the same thread therefore runs after that show.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeWaitDialog();
            }
        });
    }

    /**
     * dialog_info: "title", "content", and the buttons "tv_left", which calls onDialogListener,
     * and "tv_right", which calls onDialogCancelListener, each with the dialog; the listener
     * dismisses it.
     */
    public static void showInfoDialog(final Context context, final String title, final String content,
            final String leftBtn, final String rightBtn, final DialogInterface listener, final boolean cancelable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing(context)) {
                    return;
                }
                // Inflated without a parent, because the AlertDialog hosts the view once setView
                // is called.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
                ((TextView) view.findViewById(R.id.title)).setText(title);
                ((TextView) view.findViewById(R.id.content)).setText(content);
                TextView left = (TextView) view.findViewById(R.id.tv_left);
                TextView right = (TextView) view.findViewById(R.id.tv_right);
                left.setText(leftBtn);
                right.setText(rightBtn);
                // Created before the click listeners are set, so both listeners hand over this
                // same dialog.
                final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog)
                        .setView(view)
                        .setCancelable(cancelable)
                        .create();
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing here dismisses the dialog; only the listener does.
                        listener.onDialogListener(dialog);
                    }
                });
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDialogCancelListener(dialog);
                    }
                });
                dialog.show();
            }
        });
    }

    private static void closeWaitDialog() {
        if (mWaitDialog != null) {
            try {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
            // Cleared even when dismiss threw, so the next show starts with no dialog.
            mWaitDialog = null;
        }
    }

    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the task runs at once, so the caller sees the dialog before the call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MainUIHandler.handler().post(r);
        }
    }
}
