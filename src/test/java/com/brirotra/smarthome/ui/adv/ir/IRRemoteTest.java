/*
 * Checks the IR remote screens for TV, air conditioner and fan against GatewayStub. A key press
 * sends ir_apply or ir_learn with the device id and the key's IRSeq index, and the screen reports
 * the gateway's answer by toast. Each screen is opened with the dev_id extra the way the device
 * list opens it. Every check first waits for the expected toast and only then reads
 * GatewayStub.lastRequest, because the request travels asynchronously.
 */
package com.brirotra.smarthome.ui.adv.ir;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.LanTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class IRRemoteTest {
    /**
     * Device type codes passed to GatewayStub.deviceId to pick each remote's device.
     */
    private static final int TV = 65537, AC = 65536, FAN = 65539;

    @Before
    public void connect() throws Exception {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        LanTestSupport.connect();
    }

    @After
    public void tearDown() {
        LanTestSupport.disconnect();
    }

    /** Opens the remote as the device list does, with the id of the stand-in's first device of this type. */
    private static <T extends Activity> T open(Class<T> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dev_id", GatewayStub.deviceId(type));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A finger down and up on a key. */
    private static void press(Activity act, int id) {
        View key = act.findViewById(id);
        // Keys pressed this way react to touch, so a down and an up are dispatched at (1, 1)
        // inside the key, 10 ms apart.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Waits for the toast, then checks the op the stand-in received last for this device and key. */
    private static void expect(int toast, String op, int type, int index) throws Exception {
        // The toast text is looked up by resource id and then polled for. The request is checked
        // only after the toast appears, so it comes from the same round.
        final String text = RuntimeEnvironment.getApplication().getString(toast);
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        JsonObject req = GatewayStub.lastRequest(op);
        assertEquals(GatewayStub.deviceId(type), req.get("id").getAsInt());
        assertEquals(index, req.get("ir_index").getAsInt());
    }

    @Test
    public void tvSendsLearnedKeysAndAsksToLearnOthersAndBackLeaves() throws Exception {
        TVActivity tv = open(TVActivity.class, TV);
        press(tv, R.id.ll_remote_control_tv_ok);
        // A key the device has learned is sent and succeeds.
        expect(R.string.op_success, "ir_apply", TV, IRSeq.TV_OK);
        tv.findViewById(R.id.bt_remote_control_tv_0).performClick();
        // A digit key that has not been learned still sends ir_apply for its index, and the answer
        // is need_learn.
        expect(R.string.need_learn, "ir_apply", TV, IRSeq.TV_NUM0);

        tv.findViewById(R.id.ivBack).performClick();
        assertTrue(tv.isFinishing());
    }

    @Test
    public void fanSendsItsKeys() throws Exception {
        press(open(FanActivity.class, FAN), R.id.btnPowerOn);
        expect(R.string.op_success, "ir_apply", FAN, IRSeq.FAN_POWER_ON);
    }

    @Test
    public void learnModeTeachesAKeyThatThenSends() throws Exception {
        ACActivity ac = open(ACActivity.class, AC);
        Button mode = (Button) ac.findViewById(R.id.ll_mode);
        // Switching to learn mode relabels the button; a key press then sends ir_learn instead of
        // ir_apply.
        mode.performClick();
        assertEquals(ac.getString(R.string.learn), mode.getText().toString());
        press(ac, R.id.btnKey1);
        expect(R.string.learn_start, "ir_learn", AC, IRSeq.AC_BTN1);

        // A second click leaves learn mode, and the same key now sends its learned code.
        mode.performClick();
        press(ac, R.id.btnKey1);
        expect(R.string.op_success, "ir_apply", AC, IRSeq.AC_BTN1);
    }
}
