/*
 * Exercises AppUpdater against CloudStub, whose APK bytes are compared with the file under
 * stubs/server/cloud/update. When a newer version is offered, a CommonTwoBtnMsgDialog naming 1.1
 * appears; pressing sure downloads the APK and starts an ACTION_VIEW install intent while the host
 * finishes. When the APK name does not exist on the server, the progress dialog closes, the
 * download-failed toast shows and nothing is started. When the version code is equal, the check
 * ends through the listener without any dialog. waitFor idles the main looper between polls so
 * that results posted to it are delivered.
 */
package com.brirotra.smarthome.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.dialog.CommonTwoBtnMsgDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cloud.CloudStub;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // CloudStub is started before onCreate so the application already sees it at the cloud
        // address stored just after.
        CloudStub.start();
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
    public void newerVersionOffersUpdateAndSureDownloadsAndInstalls() throws Exception {
        new AppUpdater(host).checkUpdateAndUpdate(0);
        // The offer comes back asynchronously, so the newest dialog is polled for rather than read
        // at once.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        assertTrue(dialog instanceof CommonTwoBtnMsgDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString().contains("1.1"));

        dialog.findViewById(R.id.tvSure).performClick();
        // The install intent exists only after the download has finished, so it is polled for as
        // well.
        Intent install = waitFor(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/cloud/update/smarthome.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(host.isFinishing());
    }

    @Test
    public void missingUpdateFileIsToldAndNotInstalled() throws Exception {
        new AppUpdater(host).checkUpdateAndUpdate(0);
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        // This is changed after the offer is shown but before sure is pressed, so only the
        // download itself asks for the missing file.
        Config.UPDATE_APKNAME = "smarthome-1.1.apk"; // a file the server does not have
        dialog.findViewById(R.id.tvSure).performClick();
        // The newest dialog right after the click is the download dialog; the lambda maps "closed"
        // to TRUE and "still showing" to null, because waitFor stops on non-null.
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> bar.isShowing() ? null : Boolean.TRUE));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.about_app_downloadfailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionShowsNothingAndEndsCheck() throws Exception {
        // Setting the stub's version code to the app's own version code means there is nothing
        // newer to offer.
        CloudStub.verCode(Config.getVerCode(host));
        final boolean[] ended = new boolean[1];
        AppUpdater updater = new AppUpdater(host);
        // The listener only raises a flag, which waitFor turns into TRUE once it is set.
        updater.setAdListener(() -> ended[0] = true);
        updater.checkUpdateAndUpdate(0);
        assertTrue(waitFor(() -> ended[0] ? Boolean.TRUE : null));
        // An extra idle lets any dialog that is posted late appear before the check that none was
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Calls the callable up to 101 times, idling the main looper and sleeping 50 ms between calls
     * (about 5 s), and returns the first non-null result, or null on timeout.
     */
    private static <T> T waitFor(Callable<T> what) throws Exception {
        T t = what.call();
        for (int i = 0; i < 100 && t == null; i++, t = what.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return t;
    }
}
