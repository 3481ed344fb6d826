package com.brirotra.smarthome;

/**
 * Whether the app started through the login screen (normal) or the system brought back a screen
 * after killing the process (the static status is then back at its initial value).
 */
public class AppStatusManager {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    private static AppStatusManager instance;
    /**
     * Every new process starts at STATUS_FORCE_KILLED, so a screen the system restores after a
     * kill reads this value until something sets it to normal.
     */
    private int appStatus = STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
