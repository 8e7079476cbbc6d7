/*
 * Turns a text string into a 200×200 QR code bitmap, and can encode a bitmap as PNG bytes.
 * creatQRCodePic asks ZXing's MultiFormatWriter for a BitMatrix using the UTF-8 character set.
 * BitMatrixToBitmap then maps each set module to black and each clear one to white in a row-major
 * pixel array, which createBitmap copies into an ARGB_8888 bitmap.
 */
package com.tellavel.bjxing.user.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * ZXing工具类
 */
public class ZXingUtil {
    /**
     * 生成二维码图片。
     * @param content 二维码图片的内容。
     */
    public static Bitmap creatQRCodePic(String content) throws WriterException, IOException {
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded.
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200, hst);
        Bitmap bitmap = BitMatrixToBitmap(bitMatrix);
        return bitmap;
    }
    private static Bitmap BitMatrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // get(i, j) takes the column first and then the row, so the pixel goes at
                // row-major index i + j*w; with w=200, module (3, 2) lands at index 403.
                rawData[i + (j * w)] = color;
            }
        }
        Bitmap bitmap = createBitmap(w, h, rawData);
        return bitmap;
    }
    private static Bitmap createBitmap(int w, int h,
                                       int[] rawData) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }


    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
