/*
 * Stand-in for the host's assets helper.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /** Whether the asset opens. */
    public static boolean checkFileExist(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
