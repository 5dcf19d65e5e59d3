package antifraud;

import android.content.Context;
import android.provider.Settings;

import com.xabber.android.data.Application;

/**
 * The device identifier sent with login, bind and password requests. It is the platform's
 * ANDROID_ID, read from the application context each time; null when the platform has none.
 */
public final class DeviceFingerprint {

    private DeviceFingerprint() {
    }

    public static String get() {
        Context context = Application.getInstance().getApplicationContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceFingerprint() {
        return get();
    }
}
