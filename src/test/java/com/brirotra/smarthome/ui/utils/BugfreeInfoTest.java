/*
 * Checks crash reporting end to end. setUp throws an uncaught exception on a worker thread so that
 * a crash log is written under brirotra/log, then re-runs MyApp.onCreate against CloudStub. With
 * CloudStub running, addDebugInfo uploads the pending log, whose name ends in "_.txt", to the
 * crash endpoint. The upload carries a JSON data field whose time matches the log's opdatetime
 * line, and the local file then loses its underscore. With CloudStub not started, the pending log
 * is left where it is.
 */
package com.brirotra.smarthome.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.brirotra.smarthome.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cloud.CloudStub;

@RunWith(RobolectricTestRunner.class)
public class BugfreeInfoTest {
    /**
     * Uploads are filtered by this path when the report is looked up.
     */
    private static final String CRASH = "/jlcloud/app/add_crashinfo.do";
    private File logDir;
    private Activity host;

    /** A crash on a worker thread goes through the handler MyApp installed; then the cloud setting is loaded. */
    @Before
    public void setUp() throws Exception {
        // The crash log goes to external storage, so the state is set to mounted before the crash
        // happens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread t = new Thread() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        };
        t.start();
        // join() waits until the thread has died, so the uncaught-exception handling has finished
        // before the log directory is used.
        t.join();
        logDir = new File(Environment.getExternalStorageDirectory(), "brirotra/log");
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("cloud_ip", CloudStub.HOST).commit();
        app.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CloudStub.stop();
    }

    @Test
    public void crashReportIsUploadedAndRenamed() throws Exception {
        CloudStub.start();
        Thread.sleep(1100); // the upload comes a while after the crash
        assertTrue(new BugfreeInfo(host).addDebugInfo());

        List<CloudStub.Upload> ups = CloudStub.uploads(CRASH);
        assertFalse(ups.isEmpty());
        CloudStub.Upload up = ups.get(0);
        assertTrue(up.fields.get("data").contains("\"os\":\"Android\""));
        // The first file in the upload is taken; pending reports are named with "_.txt" at the
        // end.
        String name = up.files.keySet().iterator().next();
        assertTrue(name.endsWith("_.txt"));
        String log = new String(up.files.get(name), StandardCharsets.UTF_8);
        assertTrue(log.contains("IllegalStateException: boom"));
        // the report's time is the crash's, from the file's opdatetime line
        String crashed = log.substring(log.indexOf("opdatetime=") + 11).split("\\R")[0];
        assertTrue(up.fields.get("data"), up.fields.get("data").contains("\"time_\":\"" + crashed + "\""));
        // The renamed file is the uploaded name with all underscores removed; for example,
        // "abc_.txt" becomes "abc.txt".
        assertTrue(new File(logDir, name.replace("_", "")).exists());
        // No file still ending in "_.txt" may remain, so every pending report was renamed.
        assertEquals(0, logDir.list((d, n) -> n.endsWith("_.txt")).length);
    }

    @Test
    public void crashReportStaysWhenCloudIsDown() throws Exception {
        // CloudStub is never started in this test, so the upload cannot succeed and the pending
        // file must stay.
        new BugfreeInfo(host).addDebugInfo();
        assertTrue(logDir.list((d, n) -> n.endsWith("_.txt")).length > 0);
    }
}
