package com.android.yooyang.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.yooyang.support.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: picture addresses, unit conversion, screen size, text tests,
 * constellations and the key parts of the protocol cipher.
 */
public class CommonUtil {

    /** Constellation names, index 1..12, in calendar order from 水瓶座 (Jan 20 - Feb 18). */
    private static final String[] CONSTELLATIONS = {"", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** First day of month m (1..12) that belongs to the next constellation. */
    private static final int[] CONSTELLATION_EDGE = {0, 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private CommonUtil() {
    }

    // ---- cipher key parts (from the settings file) ----

    /** Key part n of the request protocol cipher. */
    public static String keyPart(int n) {
        String part = AppConfig.get("cipher.keyPart." + n);
        return part == null ? "" : part;
    }

    /** Key part n of the Retrofit protocol cipher. */
    public static String getDeviceCategory(int n) {
        String part = AppConfig.get("cipher.deviceCategory." + n);
        return part == null ? "" : part;
    }

    // ---- picture addresses ----

    /**
     * The address of a picture: a full address is kept, a picture id or md5 is
     * fetched from the picture server.
     */
    public static String getImageUrl(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        if (pid.startsWith("http://") || pid.startsWith("https://") || pid.startsWith("file://")) {
            return pid;
        }
        return ApiClient.doDownloadImage + "?pid=" + pid;
    }

    public static String getPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getPhotoUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getAvatarUrl(String pid) {
        return getImageUrl(pid);
    }

    /** md5 first, the id when there is no md5. */
    public static String getAvatarUrl(String md5, String pid) {
        return getImageUrl(TextUtils.isEmpty(md5) ? pid : md5);
    }

    public static String getHeadPicUrl(String md5) {
        return getImageUrl(md5);
    }

    /** md5 first, the id when there is no md5. */
    public static String getHeadPicUrl(String md5, String pid) {
        return getImageUrl(TextUtils.isEmpty(md5) ? pid : md5);
    }

    public static String buildImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String buildPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String buildThemeUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String channelIconUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getBackdropImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getBackgroundUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getBigImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getSmallImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getCardPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getFullImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getGiftUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getHeadImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getHeadUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getHeaderImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getHeaderUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getIconUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getPicUrlById(String pid) {
        return getImageUrl(pid);
    }

    public static String getPicUrlByMd5(String md5) {
        return getImageUrl(md5);
    }

    public static String getImageUrlByMd5(String md5, boolean raw) {
        return getImageUrl(md5);
    }

    public static String getPortraitUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getShareImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getSocialImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String getUserPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String headImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String headPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String picIdToUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String pidToIcon320Url(String pid) {
        return getImageUrl(pid);
    }

    public static String to80ImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String toAvatarUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String toImageUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String toPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String toVipPicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String topicIconUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String vipTypePicUrl(String pid) {
        return getImageUrl(pid);
    }

    public static String toCardImageUrlLegacy(String pid) {
        return getImageUrl(pid);
    }

    // ---- units and screen ----

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return (int) (dpToPxPrecise(resources, dp) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context.getResources(), (float) dp);
    }

    public static int dpToPx(Resources resources, int dp) {
        return dpToPx(resources, (float) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context.getResources(), (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context.getResources(), (float) dp);
    }

    public static float dpToPxPrecise(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ---- text tests ----

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isPicIdEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static boolean startsWith2(String text, String prefix) {
        return startsWith(text, prefix);
    }

    // ---- dates and constellations ----

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Age in whole years of someone born in the given year. */
    public static int getAge(int birthYear) {
        return Calendar.getInstance().get(Calendar.YEAR) - birthYear;
    }

    /** Index 1..12 of the constellation of a day (month 1..12). */
    public static int getConstellationIndex(int month, int day) {
        int index = day < CONSTELLATION_EDGE[month] ? month - 1 : month;
        return index == 0 ? 12 : index;
    }

    public static String getConstellation(int month, int day) {
        return CONSTELLATIONS[getConstellationIndex(month, day)];
    }

    /** The name of constellation index 1..12 (a number or its text); "" for anything else. */
    public static String getConstellationName(Object index) {
        int i;
        try {
            i = index instanceof Number ? ((Number) index).intValue() : Integer.parseInt(String.valueOf(index).trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return i >= 1 && i <= 12 ? CONSTELLATIONS[i] : "";
    }

    public static String constellationName(int index) {
        return getConstellationName(index);
    }

    // ---- storage, bitmaps, clipboard ----

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isExternalStorageAvailable();
    }

    public static boolean hasExternalStorage() {
        return isExternalStorageAvailable();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(text, context);
    }

    // ---- device, app and screen ----

    /** The maker's brand of the device (Build.BRAND). */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /** versionName of this app, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** versionCode of this app, 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Height in pixels of the on-screen navigation bar now shown (real height less usable height). */
    public static int getVirtualBarHeight(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        android.view.Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /** Whether an on-screen navigation bar takes part of the screen. */
    public static boolean hasNavigationBar(Context context) {
        return getVirtualBarHeight(context) > 0;
    }

    /** The push device token (registration id) of this install, "" before registration. */
    public static String getDeviceToken() {
        String token = com.umeng.message.PushAgent.getInstance(UiUtils.getAppContext()).getRegistrationId();
        return token == null ? "" : token;
    }

    /** Sends the task of the activity to the back, as the home key does. */
    public static void moveAppToBack(android.app.Activity activity) {
        activity.moveTaskToBack(true);
    }

    /** Opens url in the app that handles it (browser, shop app ...); nothing happens when none does. */
    public static void openUrl(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.e("no app for " + url);
        }
    }

    // ---- input rules ----

    /** Only letters and digits (at least one). */
    public static boolean hasNoSpecialChars(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    /** A password: letters and digits only, 3 to 16 of them (the rule of BlackHintHelper.checkPassword). */
    public static boolean isPasswordValid(String password) {
        return hasNoSpecialChars(password) && password.length() >= 3 && password.length() <= 16;
    }

    /** A nickname: Chinese characters, digits and letters only (at least one). */
    public static boolean isValidNickname(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    // ---- time ----

    /** A calendar at millis, or at the current time when millis is 0 or less. */
    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        if (millis > 0) {
            calendar.setTimeInMillis(millis);
        }
        return calendar;
    }

    /** A duration in seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /** Name of the server environment (settings key "env"), passed as env to the H5 pages. */
    public static String getEnvironment() {
        String env = AppConfig.get("env");
        return env == null ? "" : env;
    }
    // ---- picture ids, local picture files, card text ----

    /**
     * The id the picture server knows for a list entry: entries may read "md5,pid" (md5 first,
     * "0_0_0" or empty for a missing part); a plain id is kept.
     */
    public static String toRemotePid(String pid) {
        if (TextUtils.isEmpty(pid) || !pid.contains(",")) {
            return pid;
        }
        String[] parts = pid.split(",", 2);
        return !TextUtils.isEmpty(parts[0]) && !"0_0_0".equals(parts[0]) ? parts[0] : parts[1];
    }

    /** The key a list entry is cached under: the same id as toRemotePid, so both name one picture. */
    public static String toCachePid(String pid) {
        return toRemotePid(pid);
    }

    /** The id of a profile-album picture; must match the cached pid (see PhotoProfileAlumAdapter). */
    public static String getProfilePhotoPid(String pid) {
        return toRemotePid(pid);
    }

    public static String getUserImageUrl(String pid) {
        return getImageUrl(pid);
    }

    /** The address of a picture stored in a sized variant: the id followed by a size suffix. */
    public static String getSizedAvatarUrl(String pid, String sizeSuffix) {
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        return getImageUrl(pid + (sizeSuffix == null ? "" : sizeSuffix));
    }

    /**
     * Shows a picture of pid already in the image loader's memory cache on view while the sized
     * one loads, and returns the height part of the size suffix (imageSize).
     */
    public static String loadCachedPic(int width, String pid, android.widget.ImageView view, int imageSize) {
        if (!TextUtils.isEmpty(pid) && view != null) {
            java.util.List<Bitmap> cached = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(
                    getImageUrl(pid), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
            if (cached != null && !cached.isEmpty()) {
                view.setImageBitmap(cached.get(0));
            }
        }
        return String.valueOf(imageSize);
    }

    /**
     * The local file of a picture Uri made for a file in dir under the shared storage root (the
     * camera target): a file Uri gives its path, a FileProvider Uri its file name in dir.
     */
    public static String getPathFromUri(android.net.Uri uri, String dir) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        java.io.File folder = new java.io.File(com.android.yooyang.utilcode.util.FileProviderUtils.getExternalDir(), dir);
        return new java.io.File(folder, uri.getLastPathSegment()).getAbsolutePath();
    }

    /** Where a picture for uri is saved: the same file as getPathFromUri. */
    public static String getSavePath(android.net.Uri uri, String dir) {
        return getPathFromUri(uri, dir);
    }

    /** Writes bitmap as a JPEG to path, making its folder when needed; false when it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return saved;
        } catch (java.io.IOException e) {
            Logger2.e("saveBitmap " + path + " " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    /** Card text as shown: "" for none, surrounding blanks cut. */
    public static String trimContent(String content) {
        return content == null ? "" : content.trim();
    }

    /** Card text as shown in lists: runs of blank lines become one empty line, blanks cut at both ends. */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replaceAll("(\\r?\\n[ \\t]*){3,}", "\n\n").trim();
    }

    /** Card text with any markup removed, blanks cut at both ends. */
    public static String toPlainText(String content) {
        if (content == null) {
            return "";
        }
        return android.text.Html.fromHtml(content).toString().trim();
    }

    /** The colour a picture area shows until its picture is loaded. */
    public static int getPlaceholderColor(Context context) {
        return android.support.v4.content.ContextCompat.getColor(context, com.android.yooyang.R.color.card_placeholder);
    }

    /** One of the card placeholder colours, picked at random. */
    public static int getRandomCardColor(Context context) {
        android.content.res.TypedArray colors = context.getResources().obtainTypedArray(com.android.yooyang.R.array.card_random_colors);
        try {
            if (colors.length() == 0) {
                return getPlaceholderColor(context);
            }
            return colors.getColor(new java.util.Random().nextInt(colors.length()), getPlaceholderColor(context));
        } finally {
            colors.recycle();
        }
    }
}
