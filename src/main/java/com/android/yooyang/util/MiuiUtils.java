/*
 * Detects MIUI on Xiaomi devices and switches the MIUI status bar between dark and light icons.
 * isMiui first checks the manufacturer, then reads the MIUI version code from build properties.
 * setStatusBarDarkMode reaches MIUI-only window APIs through reflection, and its return value
 * reports whether the call went through.
 */
package com.android.yooyang.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiuiUtils {

    private static final String VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * 检测当前是否为小米设备上的MIUI系统(版本号不低于4)
     */
    public static boolean isMiui(){
        if(!isXiaomiDevice())
        {
            return false;
        }
        BuildProperties buildProperties;
        try {
            buildProperties = BuildProperties.newInstance();
            // Only a version code of 4 or higher counts. The property is parsed as an integer, so
            // "3" returns false and "8" returns true.
            if(Integer.valueOf(buildProperties.getProperty(VERSION_CODE_PROP))>= 4){
                return true;
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }



    /**
     * Check if the current device is Xiaomi phone,the device manufacturer is Xiaomi
     * @return if the current device is Xiaomi return true else return false.
     */
    private static boolean isXiaomiDevice() {
        // The comparison is exact and case-sensitive, so a manufacturer reported as "xiaomi" does
        // not match.
        if(TextUtils.equals("Xiaomi",Build.MANUFACTURER)){
            return true;
        }
        return false;
    }



    /**
     * 设置状态栏字体图标为深色
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     *
     */
    public static boolean setStatusBarDarkMode(Window window, boolean dark){
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On systems without this MIUI class, any reflection step throws; the exception is
                // caught below and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets the bit,
                // while 0 with the flag as mask clears only that bit.
                if(dark){
                    extraFlagField.invoke(window,darkModeFlag, darkModeFlag);//状态栏黑色字体
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }

                result = true;


            }catch (Exception e){
                 e.printStackTrace();
            }
        }
        return result;
    }

}
