/*
 * Checks that the application's onCreate starts APIService.
 */
package com.brirotra.smarthome;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import com.jl.smarthome.sdk.APIService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void sdkServiceStartsWithTheApp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Robolectric already ran onCreate when it built the application, so its started services
        // are cleared first. That makes the next started service the one from this call.
        shadowOf(app).clearStartedServices();
        app.onCreate();
        assertEquals(APIService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
