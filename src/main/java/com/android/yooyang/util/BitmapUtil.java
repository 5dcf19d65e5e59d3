package com.android.yooyang.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Calendar;

/**
 * Picture helpers (addresses, rotation, sizes) and the key parts of the
 * request protocol cipher, which come from the settings file.
 */
public class BitmapUtil {

    /** Font scale of the display, kept up to date by FontScaleListener. */
    public static float scaledDensity;

    private BitmapUtil() {
    }

    /** Key part n of the request protocol cipher (settings file). */
    public static String getKeyPart(int n) {
        return CommonUtil.keyPart(n);
    }

    /** True when the id is the placeholder given (an id with no picture). */
    public static boolean isPlaceholder(String id, String placeholder) {
        return TextUtils.equals(id, placeholder);
    }

    public static String getImageUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String buildImageUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String getAvatarUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String getSmallAvatarUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String getPicUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String getPicUrlByMd5(String md5) {
        return CommonUtil.getImageUrl(md5);
    }

    public static String getVipPicUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String picUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static String toImageUrl(String pid) {
        return CommonUtil.getImageUrl(pid);
    }

    public static int dpToPx(Resources resources, float dp) {
        return CommonUtil.dpToPx(resources, dp);
    }

    public static int dpToPx(Resources resources, int dp) {
        return CommonUtil.dpToPx(resources, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    /** Degrees the picture file is turned by, from its EXIF orientation. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The date with everything but its digits taken out: "1990-03-05" gives "19900305"; null stays null. */
    public static String normalizeDate(String date) {
        if (date == null) {
            return null;
        }
        return date.replaceAll("[^0-9]", "");
    }

    /**
     * Whole years from a birthday "yyyyMMdd" (separators allowed) to today; 0 when the birthday
     * is empty or too short to read.
     */
    public static int getAge(String birthday) {
        String digits = normalizeDate(birthday);
        if (digits == null || digits.length() < 8) {
            return 0;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }
}
