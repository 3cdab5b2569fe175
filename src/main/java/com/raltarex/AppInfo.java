package com.raltarex;

/**
 * An installable partner app of the plugin SDK: its package, the activity that starts it and the
 * name shown to the user.
 */
public final class AppInfo {

    private String packageName;
    private String activityName;
    private String name;

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getName() {
        return name;
    }
}
