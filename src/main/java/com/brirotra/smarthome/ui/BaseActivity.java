package com.brirotra.smarthome.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.ExitApplication;
import com.brirotra.smarthome.ui.utils.MyToast;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.IListener;

/**
 * Base of every screen: toasts, skin resources by name, the SDK listener registration of a screen
 * that is a listener, and the way back to login when the system brought a screen back after the
 * process was killed.
 */
public class BaseActivity extends Activity {
    public static final String KEY_HOME_ACTION = "key_home_action";
    public static final int ACTION_RESTART_APP = 9;
    private boolean listening = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the status check, so a screen that protectApp finishes is still removed in
        // onDestroy.
        ExitApplication.getInstance().addActivity(this);
        // the launcher (login) sets the status and registers itself after its own init
        if (!isLauncher()) {
            if (AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_FORCE_KILLED) {
                protectApp();
            } else if (this instanceof IListener) {
                APIImpl.getInstance().addListener((IListener) this);
                // Remembered so that onDestroy removes only a listener this screen added. A screen
                // sent back through protectApp never registered.
                listening = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (listening) {
            APIImpl.getInstance().removeListener((IListener) this);
        }
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private boolean isLauncher() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Compares components, so only the screen the launch intent opens counts. False when the
        // package has no launch intent.
        return launch != null && getComponentName().equals(launch.getComponent());
    }

    /**
     * The process was killed while this screen was open: back to the main screen, which starts
     * the login again.
     */
    protected void protectApp() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, "com.brirotra.smarthome.ui.MainActivity"));
        // Tells the main screen to start over through the login.
        intent.putExtra(KEY_HOME_ACTION, ACTION_RESTART_APP);
        startActivity(intent);
        // Finished so that back does not return to the restored screen.
        finish();
    }

    public void showToast(String msg, int duration) {
        MyToast.showToast(this, msg, duration);
    }

    public void showToast(int resId, int duration) {
        MyToast.showToast(this, resId, duration);
    }

    public Drawable getDrawable(String name) {
        return UIUtils.getDrawable(name);
    }

    public int getColor(String name) {
        return UIUtils.getColor(name);
    }
}
