/*
 * Stand-in for the host's analytics bean: one event that the app-market flow reports.
 */
package com.jalnoren.bean;

public class AnalysisBean implements Cloneable {

    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
