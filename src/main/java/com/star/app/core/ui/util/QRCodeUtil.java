/*
 * Encodes text as a square QR matrix with zxing, then copies it pixel by pixel into an ARGB
 * bitmap: black where a module is set, white elsewhere.
 */
package com.star.app.core.ui.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类 (zxing)
 */
public class QRCodeUtil {
    /**
     * Side of the generated bitmap in px; the ImageView scales it.
     */
    private static final int QR_SIZE = 400;

    public static Bitmap createQRCodeBitmap(String text) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded. A margin of 1 keeps the quiet
        // border one module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // Encoding failures, for example text too long for a QR code, reach the caller as
        // WriterException.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order. With a width of 400, the pixel at x 3, y 2 is index 2 * 400 + 3
                // = 803.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
