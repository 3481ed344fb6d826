package com.brirotra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.injor.main.SkinManager;
import com.jl.smarthome.sdk.APIService;
import com.jl.smarthome.sdk.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void skinTagRestylesViewFromAppResources() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        TextView name = (TextView) LayoutInflater.from(app).inflate(R.layout.mode_list_item, null)
                .findViewById(R.id.tvModeName);
        name.setTextColor(Color.RED);
        SkinManager.getInstance().injectSkin((android.view.View) name.getParent());
        assertEquals(app.getResources().getColor(R.color.text_color), name.getCurrentTextColor());
    }

    @Test
    public void savedGatewaySettingsReachConfigAndSdkServiceStarts() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("shc_id", "00137A0000012345")
                .putString("shc_ip", "127.0.0.9").putString("cloud_ip", "127.0.0.8").commit();
        app.onCreate();
        assertEquals("00137A0000012345", Config.getConfig().getShcID());
        assertEquals("127.0.0.9", Config.getConfig().getShcIp());
        assertEquals("127.0.0.8", MyApp.CLOUD_IP);
        assertEquals(APIService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void crashIsWrittenAsBugfreeLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof MyApp.CrashHandler);
        new MyApp.CrashHandler(null).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File[] logs = new File(Environment.getExternalStorageDirectory(), "brirotra/log").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith("_.txt"));
        List<String> lines = Files.readAllLines(logs[0].toPath(), StandardCharsets.UTF_8);
        // BugfreeInfo takes the time from the line that splits into exactly opdatetime and a value
        String[] kv = lines.get(0).split("=");
        assertEquals(2, kv.length);
        assertEquals("opdatetime", kv[0]);
        assertTrue(kv[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(String.join("\n", lines).contains("IllegalStateException: boom"));
    }
}
