package com.example.kottlinbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * true when every permission is granted; otherwise asks for them with requestCode (the
     * answer arrives in the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkReadPermission(String[] permissions, int requestCode, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
