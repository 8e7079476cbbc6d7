package com.tellavel.bjxing.user.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Pictures on the device: where the cropped head image goes, and turning a photo upright.
 */
public class PicStreamUtil {

    /** The folder for the cropped head image, ending with a separator. */
    public static String getHeadImageDirpath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + "bjxing" + File.separator + "head" + File.separator;
    }

    /** The rotation, in degrees, that the photo's EXIF orientation asks for; 0 when it has none. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned by the given degrees; null stays null. */
    public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
