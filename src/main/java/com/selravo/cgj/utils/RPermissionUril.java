/*
 * Checks and requests runtime permissions for camera, storage, audio recording, phone state and
 * location by casting the given Context to Base and calling its checkPermission and
 * requestSystemPermissions. Each check returns true only when every permission in its group is
 * granted. The storage and location requests list only the permissions that are still missing. The
 * request code is passed through unchanged so the caller can match the result; the two constants
 * are codes offered for that.
 */
package com.selravo.cgj.utils;

import android.Manifest;
import android.content.Context;

import com.selravo.cgj.activity.Base;

import java.util.ArrayList;

/**
 * 权限工具类
 */

public class RPermissionUril {
    public final static int REQUEST_CAMERA_PERMISSION = 9;
    public final static int REQUEST_SD_PERMISSION = 64;

    /**
     * The Context must be a Base instance, or the cast throws ClassCastException; every method
     * here has the same precondition.
     */
    public static boolean checkCamarePermission(Context context) {
        return ((Base) context).checkPermission(Manifest.permission.CAMERA);
    }
    public static void requestCameraPermission(Context context, int requestCode) {
        ((Base) context).requestSystemPermissions(new String[]{
                Manifest.permission.CAMERA
        }, requestCode);
    }

    public static boolean checkSDCardPermission(Context context) {
        // Both read and write must be granted for true.
        return ((Base) context).checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && ((Base) context).checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestSDCardPermission(Context context, int requestCode) {
        // Collects only the permissions not yet granted, in read-then-write order.
        ArrayList<String> permissions = new ArrayList<>();
        if (!((Base) context).checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!((Base) context).checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if(permissions!=null) {
            ((Base) context).requestSystemPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    public static boolean checkRecordAudioPermission(Context context) {
        return ((Base) context).checkPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for the permission whether or not it is already granted.
     */
    public static void requestRecordAudioPermission(Context context, int requestCode) {
        ((Base) context).requestSystemPermissions(new String[]{
                Manifest.permission.RECORD_AUDIO
        }, requestCode);
    }
    public static boolean checkPhoneStatePermission(Context context) {
        return ((Base) context).checkPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestPhoneStatePermission(Context context, int requestCode) {
        ((Base) context).requestSystemPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, requestCode);
    }

    public static boolean checkLocationPermission(Context context) {
        // Needs both coarse and fine location for true.
        return ((Base) context).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && ((Base) context).checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    public static void requestLocationPermission(Context context, int requestCode) {

        // Same missing-only collection as the storage request, coarse before fine.
        ArrayList<String> permissions = new ArrayList<>();
        if (!((Base) context).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!((Base) context).checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(permissions!=null) {
            ((Base) context).requestSystemPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }
}
