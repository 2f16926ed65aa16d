/*
 * Stand-in for the host's installed-app bean: only the package name that the plug-in reads.
 */
package com.jalnoren.bean;

public class AppInfoBean {

    private final String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
