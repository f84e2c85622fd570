/*
 * Holds the display details of one promoted app (its name, description, icon resource id and
 * package name), set once by the constructor and only read afterward through getters.
 */
package com.galrivia.appusetime.data;

public class AdAppData {

    private String mPackageName;
    private String mAppName;
    private String mAppDetail;
    private int mAppIcon;

    /**
     * The argument order (name, detail, icon, package) differs from the field order, so the
     * package name goes last.
     */
    public AdAppData(String appName, String appDetail, int appIcon, String packageName){
        mAppDetail = appDetail;
        mAppName = appName;
        mAppIcon = appIcon;
        mPackageName = packageName;
    }
    public String getPackageName(){
        return this.mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppDetail() {
        return mAppDetail;
    }

    public int getAppIcon() {
        return mAppIcon;
    }
}
