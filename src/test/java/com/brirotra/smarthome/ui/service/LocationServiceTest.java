/*
 * Checks that a GPS fix reaching LocationService, with MyApp.CONN_TYPE set to 0, is uploaded to
 * CloudStub's position endpoint twice: once under the phone's ANDROID_ID and once under Config's
 * shcid. It also checks that no further upload follows once the service is destroyed. The
 * application is pointed at CloudStub through the "config" preferences before onCreate runs. The
 * fix is then injected through the shadow LocationManager, and the main looper is idled while the
 * uploads are polled.
 */
package com.brirotra.smarthome.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.brirotra.smarthome.MyApp;
import com.jl.smarthome.sdk.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudStub;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Only uploads to this path are counted, so other requests the app sends to CloudStub do not
     * disturb the totals.
     */
    private static final String POSITION = "/jlcloud/shc/update_shcposition.do";

    @After
    public void tearDown() {
        // CONN_TYPE is a static field, so it is put back after the test; otherwise later tests
        // would start with this connection type.
        MyApp.CONN_TYPE = -1;
        CloudStub.stop();
    }

    @Test
    public void fixReachesCloudAsPhoneAndGatewayPositionOnLan() throws Exception {
        CloudStub.start();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the cloud address is stored before app.onCreate() runs
        // on the next line.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("cloud_ip", CloudStub.HOST).commit();
        app.onCreate();
        // This id becomes one of the two shcid values expected in the uploads below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MyApp.CONN_TYPE = 0;
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        List<CloudStub.Upload> ups = CloudStub.uploads(POSITION);
        // Polls at most 100 times with a 50 ms sleep each, about 5 s in all, until two uploads
        // exist; idling the main looper lets queued callbacks run between polls.
        for (int i = 0; i < 100 && ups.size() < 2; i++, ups = CloudStub.uploads(POSITION)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The uploads are keyed by shcid so the checks do not depend on which of the two arrived
        // first.
        Map<String, String> lngById = new HashMap<String, String>();
        for (CloudStub.Upload u : ups) {
            assertEquals("31.25", u.fields.get("lat"));
            lngById.put(u.fields.get("shcid"), u.fields.get("lng"));
        }
        assertEquals(2, ups.size());
        assertEquals("121.5", lngById.get("a1b2c3d4e5f60718"));
        assertEquals("121.5", lngById.get(Config.getConfig().getShcID()));

        // stopped: later fixes are no longer sent
        service.destroy();
        // Moves the fix 120 s forward (120 × 1,000,000,000 ns) so the second delivery is a later
        // fix rather than the same one again.
        fix.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 120 * 1000000000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // About 1 s of idling and sleeping gives any upload the destroyed service might still send
        // time to show up.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, CloudStub.uploads(POSITION).size());
    }
}
