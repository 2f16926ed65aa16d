/*
 * Stand-in for the host's permission helper: the App's own permission check.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
