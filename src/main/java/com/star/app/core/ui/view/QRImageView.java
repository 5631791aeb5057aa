/*
 * Shows a QR code for a string and builds the bitmap off the main thread. setQRValue clears the
 * image and starts a QRMakeThread, which posts an ImageSetRunnable to the view's message queue.
 * Each step checks its own AtomicBoolean flag, so a replaced request does not overwrite a newer
 * image. Only the latest thread is held in qrMakeThread.
 */
package com.star.app.core.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.star.app.core.ui.util.QRCodeUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 二维码 ImageView 组件类
 */
public class QRImageView extends ImageView{
    private QRMakeThread qrMakeThread;
    public QRImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public void setQRValue(String qrValue){
        // 背景透明
        this.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A null value is replaced by a fixed message, so a code is still drawn.
        if(qrValue == null){
            qrValue = "No string for QR.";
        }
        // An earlier value still being built must not post its bitmap over this one.
        if(qrMakeThread != null){
            qrMakeThread.interrupt();
        }
        qrMakeThread = new QRMakeThread(qrValue, this);
        qrMakeThread.start();
    }

    /**
     * 二维码 生成线程 类
     */
    static class QRMakeThread extends Thread {
        private ImageView img;
        private String qrValue;
        private ImageSetRunnable runable;
        /**
         * Cleared by interrupt on the calling thread and read on the worker thread, hence atomic.
         */
        private AtomicBoolean run = new AtomicBoolean(true);
        public QRMakeThread(String qrValue, ImageView img){
            this.qrValue = qrValue;
            this.img = img;
        }
        @Override
        public void run() {
            try {
                Bitmap bmp = QRCodeUtil.createQRCodeBitmap(qrValue);
                // Checked after encoding, which can take time; if interrupt ran in the meantime,
                // the bitmap is dropped instead of posted.
                if(run.get()) {
                    runable = new ImageSetRunnable(img, bmp);
                    img.post(runable);
                }
            } catch (WriterException e) {
                // On an encoding failure the error is only logged, and the view keeps the
                // transparent drawable set in setQRValue.
                Log.e("QRImageView", "", e);
            }
        }

        /**
         * Only sets flags and stops the posted runnable if one exists; it does not call
         * Thread.interrupt, so encoding already under way runs to completion.
         */
        @Override
        public void interrupt() {
            run.set(false);
            if(runable != null){
                runable.interrupt();
            }
        }
    }

    static class ImageSetRunnable implements Runnable{
        private ImageView img;
        private Bitmap bmp;
        private AtomicBoolean run = new AtomicBoolean(true);

        public ImageSetRunnable(ImageView img, Bitmap bmp){
            this.img = img;
            this.bmp = bmp;
        }

        public void interrupt(){
            run.set(false);
        }

        @Override
        public void run(){
            if(run.get()){
                this.img.setImageBitmap(bmp);
            }
        }
    }
}
