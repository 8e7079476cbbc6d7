/*
 * Static helpers. The resource and display lookups all go through APP.instance.getResources(), so
 * they need that field set before the first call. The rest stand alone: an MD5 hex digest, a
 * dialer intent, and format checks for phone and ID numbers.
 */
package com.tellavel.bjxing.user.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tellavel.bjxing.user.APP;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {

    public static Resources getResource() {
        return APP.instance.getResources();
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResource().getDrawable(resId);
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, unlike getDimension.
     */
    public static int getDimmen(int resId) {
        return getResource().getDimensionPixelSize(resId);
    }

    public static int getScreenWidth() {
        return getResource().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResource().getDisplayMetrics().heightPixels;
    }

    /**
     * Not rounded: at density 2.0, 16 dip gives 32.0 and 10.5 dip gives 21.0.
     */
    public static float dipToPixels(float dip) {
        return dip * getResource().getDisplayMetrics().density;
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text; passwords are sent this way.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255 and %02x pads it, so each of the 16
                // bytes yields exactly two digits (0x0a gives "0a").
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so this path is not expected
            // to run; it rethrows unchecked to keep callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the dialer with the number.
     */
    public static void call(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed when context is not an Activity, such as an application context, which cannot
        // start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhoneNum(String phone) {
        // matches() tests the whole string, so "13800000000" passes but a "+86" prefix, spaces or
        // a 12th digit fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * An 18-character resident ID number whose last character is its ISO 7064 check character.
     */
    public static boolean checkIDCard(String id) {
        // After this check the first 17 characters are all digits, so the loop's char minus '0'
        // gives 0 to 9.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and the products are added;
            // the sum mod 11 picks the expected last character from checks.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // A remainder of 0 requires '1' and a remainder of 2 requires 'X'; toUpperCase lets a
        // lower-case x match too.
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }
}
