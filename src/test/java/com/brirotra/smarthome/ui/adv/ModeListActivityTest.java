package com.brirotra.smarthome.ui.adv;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStub;

/**
 * Tests the mode list screen: it shows modes cached from an earlier reply, refreshes on a
 * pull-down, applies a mode when a row is tapped and closes on back. A refresh with no usable
 * channel must stop with a toast. Every test starts signed in and disconnects afterwards. pull()
 * sends a finger drag and spinning() reads the refresh spinner, so a refresh is judged by the
 * spinner showing and then hiding.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeListActivityTest {

    @Before
    public void loggedIn() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    @After
    public void tearDown() {
        LanTestSupport.disconnect();
    }

    /** A pull down on the list, as a finger makes it. */
    private static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves at 60 and 200, up at 400, each 20 ms apart: a 390 px drag over 60
        // ms.
        float[] ys = {10, 60, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
    }

    /** The spinner the layout shows while a refresh runs. */
    private static boolean spinning(SwipeRefreshLayout layout) {
        // The layout's last child is read as its spinner view, so this relies on that child order.
        return layout.getChildAt(layout.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsModesRefreshesAndAppliesOne() throws Exception {
        // an earlier mode list reply (as the main screen's) fills the SDK's cache
        LanTestSupport.Heard heard = new LanTestSupport.Heard();
        // The reply is awaited so the SDK's cache holds modes before the screen opens.
        heard.reply(LanTestSupport.connect(heard).getModeList());
        ModeListActivity act = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.list);
        await("cached modes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Mode home = (Mode) list.getAdapter().getItem(0);

        // Requests counted so far, so the first one after the pull can be found by index.
        int asked = GatewayStub.requests().size();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) act.findViewById(R.id.circleRefresh);
        pull(swipe);
        assertTrue(spinning(swipe));
        await("fresh list", () -> !spinning(swipe));
        assertTrue(GatewayStub.requests().size() > asked);
        // The first request after the pull is the fresh mode list.
        assertEquals("get_modelist", GatewayStub.requests().get(asked).get("op_name").getAsString());

        list.getAdapter().getView(0, null, list).performClick();
        await("apply_mode at the gateway", () -> GatewayStub.lastRequest("apply_mode") != null);
        // Row 0's mode, read before the refresh, is the one applied.
        assertEquals(home.getId(), GatewayStub.lastRequest("apply_mode").get("id").getAsInt());

        act.findViewById(R.id.ivBack).performClick();
        // Back finishes the screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void refreshWithoutChannelStopsWithToast() {
        Config.getConfig().setShcIp(GatewayStub.HOST);
        Config.getConfig().setCloudIP(GatewayStub.HOST);
        APIImpl.getInstance().unInit();
        APIImpl.getInstance().init();
        ModeListActivity act = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) act.findViewById(R.id.circleRefresh);
        pull(swipe);
        // Idling lets the refresh attempt run and stop before the spinner and toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinning(swipe));
        assertEquals("通道不可用", ShadowToast.getTextOfLatestToast());
    }
}
