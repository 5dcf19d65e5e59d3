/*
 * Resolves the app's distribution channel name in three steps: a static in-memory value, then a
 * saved preference that counts only for the current version code, then a scan of the installed APK
 * for a META-INF entry. A channel found in the APK is saved together with the version code. After
 * an app upgrade the saved value no longer matches, so the APK is read again.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "lesdochannel";
    private static final String CHANNEL_VERSION_KEY = "lesdochannel_version";
    /**
     * Filled by getChannelOrDefault; while it is empty, the next call repeats the whole lookup.
     */
    private static String channel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "");
    }

    /**
     * Returns the text after the first underscore of the first entry whose name starts with
     * META-INF/ plus prefix, so an entry META-INF/lesdochannel_a_b gives a_b. If nothing matches,
     * the name has no underscore, or the APK cannot be read, the result is an empty string.
     */
    private static String readChannelFromApk(Context context, String prefix) {
        String channel = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + prefix;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // When nothing matched, channel is still empty, split yields a single element, and the
        // method returns empty.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
            return channel;
        }
        return "";
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(CHANNEL_KEY, channel);
        // readSavedChannel compares against this stored version code later; it is -1 when the
        // package lookup fails.
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        editor.commit();
    }

    /**
     * A failed lookup returns defaultChannel without caching it, so each call retries the
     * preferences and the APK scan until a channel is found.
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = readSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel; // found
        }

        channel = readChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel); // cache
        } else {
            return defaultChannel;
        }

        return channel;
    }

    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo pkg =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static String readSavedChannel(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // A current version of -1, a missing saved version, or any mismatch discards the saved
        // channel.
        int versionCode = getVersionCode(context);
        if (versionCode == -1) {
            return "";
        }
        int savedVersion = preference.getInt(CHANNEL_VERSION_KEY, -1);
        if (savedVersion == -1) {
            return "";
        }
        if (versionCode != savedVersion) {
            return "";
        }
        return preference.getString(CHANNEL_KEY, "");
    }
}
