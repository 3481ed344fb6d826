/*
 * Sets up the process when it starts. It stores the application context and screen size in static
 * fields and installs a crash logger in front of the previous default handler. It loads the saved
 * gateway id, gateway IP and cloud IP from preferences into the SDK Config, starts the skin
 * manager, and starts the SDK service. The other static fields (rooms, skin views, camera status,
 * connection type) are shared state that screens read and write. CrashHandler writes one text file
 * per uncaught exception and then passes the exception to the handler that was installed before
 * it.
 */
package com.brirotra.smarthome;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.injor.main.SkinManager;
import com.jl.smarthome.sdk.APIService;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.utils.SPUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: shared state of the screens, and the start of the SDK, the skin and the crash log.
 */
public class MyApp extends Application {
    public static Context context;
    public static int ScreenWidth;
    public static int ScreenHeight;
    /** channel of the last connection: 0 LAN, 1 cloud, -1 none yet */
    public static int CONN_TYPE = -1;
    public static List<View> SkinViews = new ArrayList<View>();
    public static ArrayList<Room> Rooms = new ArrayList<Room>();
    /**
     * Takes Config's default when the class loads; onCreate overwrites it once the saved cloud IP
     * has been applied.
     */
    public static String CLOUD_IP = Config.getConfig().getCloudIP();
    public static Map<String, Boolean> CameraStatus = new HashMap<String, Boolean>();

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        // Wraps the existing default handler, so the crash is logged first and the platform's
        // normal crash handling still runs afterwards.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));

        Config config = Config.getConfig();
        config.setContext(context);
        // Each preference falls back to Config's current value when it is absent, so a first
        // launch keeps the SDK defaults.
        config.setShcID(SPUtils.getApplicationStringValue(this, "config", "shc_id", config.getShcID()));
        config.setShcIp(SPUtils.getApplicationStringValue(this, "config", "shc_ip", config.getShcIp()));
        config.setCloudIP(SPUtils.getApplicationStringValue(this, "config", "cloud_ip", config.getCloudIP()));
        // Refreshed because the static initialiser ran before the saved cloud IP was loaded.
        CLOUD_IP = config.getCloudIP();

        SkinManager.getInstance().init(this);
        // the SDK's service runs APIImpl.init()
        startService(new Intent(this, APIService.class));
    }

    /**
     * Writes an uncaught exception to brirotra/log/&lt;time&gt;_.txt as key=value lines, the files
     * BugfreeInfo uploads, then hands it on.
     */
    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler next;

        CrashHandler(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                String path = "/sdcard/";
                // Uses the literal /sdcard/ path when external storage is not mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().getPath();
                }
                File dir = new File(path + "/brirotra/log/");
                dir.mkdirs();
                Date now = new Date();
                // The name is the crash time to the second, as 14 digits followed by _.txt, so two
                // crashes in the same second write the same file.
                File f = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "_.txt");
                PrintWriter pw = new PrintWriter(new FileWriter(f));
                pw.println("opdatetime=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                pw.println("thread=" + thread.getName());
                // Replaces any '=' in the exception text with ':' so the line still splits into
                // exactly one key and one value.
                pw.println("exception=" + ex.toString().replace('=', ':'));
                ex.printStackTrace(pw);
                pw.close();
            } catch (Exception e) {
            }
            // Reached even when writing the log threw, because that exception is swallowed above.
            // With no previous handler, the exception stops here.
            if (next != null) {
                next.uncaughtException(thread, ex);
            }
        }
    }
}
