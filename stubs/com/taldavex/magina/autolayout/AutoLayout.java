/*
 * Stand-in for the screen-adaptation library's AutoLayout. Not the real library:
 * it keeps the design size and the orientation that the plug-in sets, and scales nothing.
 */
package com.taldavex.magina.autolayout;

import android.content.Context;

public class AutoLayout {

    public enum Orientation {
        LANDSCAPE
    }

    private static int designWidth;
    private static int designHeight;
    private static Orientation orientation;

    public static void init(Context context, int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public static void setLayoutOrientation(int width, int height, Orientation layoutOrientation) {
        designWidth = width;
        designHeight = height;
        orientation = layoutOrientation;
    }
}
