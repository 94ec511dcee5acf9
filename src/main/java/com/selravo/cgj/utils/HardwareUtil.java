package com.selravo.cgj.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.UUID;

/**
 * Device facts: ids, screen width and system bar heights.
 */
public class HardwareUtil {

    /**
     * Application context for the static getUnique; set by the first instance.
     */
    private static Context mAppContext;
    private Context mContext;

    public HardwareUtil(Context context) {
        mContext = context;
        if (mAppContext == null) {
            mAppContext = context.getApplicationContext();
        }
    }

    /**
     * A stable id of this install that needs no phone permission: ANDROID_ID, or the app's own
     * UUID when the device has none. "" until a HardwareUtil has been created.
     */
    public static String getUnique() {
        if (mAppContext == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isNotEmpty(androidId)) {
            return androidId;
        }
        return new HardwareUtil(mAppContext).getMyUUID();
    }

    /**
     * A random UUID made on first use and kept in the preferences.
     */
    public String getMyUUID() {
        SPUtils sp = new SPUtils(mContext);
        String uuid = sp.getValue("uuid", "");
        if (StringUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.put("uuid", uuid);
        }
        return uuid;
    }

    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Status bar height in px.
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * Whether the device shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * Navigation bar height in px.
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
