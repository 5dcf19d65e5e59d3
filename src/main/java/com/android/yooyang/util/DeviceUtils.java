/*
 * Device and display helpers: a persistent per-install identifier, screen sizes and density, pixel
 * conversions, a low-memory heuristic, and window flags for fullscreen and immersive modes. Size
 * lookups go through the window manager's default display. isLowRamDevice combines the screen
 * lookups with getTotalMemory, and enableImmersiveMode applies the layout flags and then the
 * sticky system UI flags.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.yooyang.activity.BaseActivity;
import com.xabber.android.data.Application;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Generates a random UUID on the first call and stores it in the default shared preferences,
     * so later calls return the same value until the preferences are cleared. apply writes in the
     * background, but the value is returned at once.
     */
    public static String getIdentity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.getInstance());

        final String prefName = "identity";
        String identity = prefs.getString(prefName, null);
        if (identity == null) {
            identity = UUID.randomUUID().toString();
            prefs.edit().putString(prefName, identity).apply();
        }
        return identity;
    }

    public static int getRealScreenHeight(Context context) {
        int screenHeight = 0;
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dMetrics = new DisplayMetrics();
        try {
            // Calls getRealMetrics through reflection to get the full display height, including
            // areas such as a navigation bar. Any failure is printed and leaves the result 0.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dMetrics);
            screenHeight = dMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }


    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the size available to the app, which can be smaller than the value
        // from getRealScreenHeight.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }



    /**
     * 获取屏幕宽度
     */

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //==============================================获取状态栏高度 start=============================
    public static int getStatusBarHeight(Context mContext) {
        // The context must be a BaseActivity or the cast throws. The status bar height is taken as
        // the top of the window's visible frame.
        Rect frame = new Rect();
        ((BaseActivity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
    //==============================================获取状态栏高度 end=============================

    public static boolean isLowRamDevice(Context context) {
        // A shorter screen side under 480 pixels counts as low-end whatever the memory.
        if (Math.min(getScreenWidth(context), getScreenHeight(context)) < 480) return true;
        // Converts bytes to megabytes. For example, 2,000,000 kB gives 2,048,000,000 bytes and
        // 1953 MB, which returns false. When getTotalMemory returns 0, the check below yields
        // true.
        int totalRAMSize = (int) (getTotalMemory() / 1024 / 1024);
        Log.i("PocoUtils", "totalRAMSize:" + totalRAMSize);
        return totalRAMSize <= 400;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * getDensity(context) + 0.5F);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static long getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine = "";
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = bufferedReader.readLine();//meminfo
            // The first line of /proc/meminfo holds the total in kB as its second
            // whitespace-separated token, and multiplying by 1024 gives bytes. Only an IOException
            // is caught, and it leaves the result 0.
            String[] arrayOfString = firstLine.split("\\s+");
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            bufferedReader.close();
        } catch (IOException e) {

        }
        return initial_memory;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        // Falls back to a density of 1.0 if the display lookup throws.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            return density;
        } catch (Exception e) {
            return 1.0f;// 默认为中等密度
        }
    }

    /**
     * 屏幕全屏
     */
    public static void setLayoutFullscreen(Activity act) {
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 隐藏底部虚拟按键
     */
    public static void setHideNavigation(Activity act) {
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        // Replaces the whole systemUiVisibility value instead of adding to it, so any flags set
        // earlier are dropped.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        act.getWindow().setAttributes(params);
    }

    /**
     * 以粘性沉浸模式隐藏底部虚拟按键
     */
    public static void setImmersiveMode(Activity act) {
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        // The sticky variant: bars shown by a swipe hide again on their own. It also replaces any
        // earlier flags.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        act.getWindow().setAttributes(params);
    }

    /**
     * 设置沉浸模式
     */
    public static void enableImmersiveMode(Activity act) {
        setLayoutFullscreen(act);
        setImmersiveMode(act);
    }

    public static int dpToPxFloat(Context context, float dp) {
        // Divides by density, so it converts pixels to dp, rounded to the nearest value: 30 at
        // density 3 gives 10.
        return (int) (dp / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
