package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.model.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class CIEActivityTest {
	/**
	 * Set once the activity is resumed; zones() and toggle() read the adapter through it, so they
	 * work only after that.
	 */
	private ListView lv;

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	/** Each zone row as shown: name and its enable toggle (+ on, - off). */
	private String zones() {
		StringBuilder sb = new StringBuilder();
		// The null-adapter guard makes zones() return an empty string until the list arrives,
		// which the first await polls for.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) row.findViewById(R.id.text2)).getText())
					.append(((ToggleView) row.findViewById(R.id.enable)).isYes() ? "+ " : "- ");
		}
		// trim drops the space after the last mark, so the expected strings end without one.
		return sb.toString().trim();
	}

	private ToggleView toggle(int row) {
		return (ToggleView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.enable);
	}

	@Test
	public void armDisarmEnableOneAndAll() throws Exception {
		// The app is marked signed in before the activity is created.
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		LanTestSupport.connect();
		ActivityController<CIEActivity> c = Robolectric.buildActivity(CIEActivity.class).create();
		// enable-all tapped before the zone list has come does nothing
		c.get().findViewById(R.id.ivEnable).performClick();
		CIEActivity act = c.start().postCreate(null).resume().visible().get();
		lv = (ListView) act.findViewById(R.id.list);
		final TextView status = (TextView) act.findViewById(R.id.tvArmStatus);
		LanTestSupport.await("zones", () -> zones().length() > 0);
		assertEquals("门锁- 门磁+ 水浸+ 燃气+ 人体感应- 风雨感应-", zones());
		assertEquals("已撤防", status.getText().toString());
		// a recycled row shows one icon
		View row = lv.getAdapter().getView(0, null, lv);
		// Rebinding row 0's view to position 1 must replace the icon container's child rather than
		// add a second one.
		lv.getAdapter().getView(1, row, lv);
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.icon)).getChildCount());

		act.findViewById(R.id.ivArm).performClick();
		LanTestSupport.await("armed", () -> status.getText().toString().equals("已布防"));
		assertTrue(GatewayStub.device(1).getAsJsonObject("info").get("arm").getAsBoolean());
		act.findViewById(R.id.ivArm).performClick();
		LanTestSupport.await("disarmed", () -> status.getText().toString().equals("已撤防"));
		assertFalse(GatewayStub.device(1).getAsJsonObject("info").get("arm").getAsBoolean());
		// an arm the gateway refuses (nonzero code) leaves the screen and the stored state disarmed
		Result refused = new Result();
		refused.setOp("arm");
		refused.setCode(1);
		// The refusal is fed straight into the result callback under the result's own seq, without
		// going through the gateway.
		act.onResultBack(refused.getSeq(), refused);
		assertEquals("已撤防", status.getText().toString());
		assertFalse(DeviceUtils.getArmStatus());

		// one zone: 人体感应 is off and goes on
		toggle(4).performClick();
		// The success toast shows the enable reply has been handled; device 11's stored flag then
		// confirms the gateway changed.
		LanTestSupport.await("enabled", () -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(GatewayStub.device(11).getAsJsonObject("info").get("enable").getAsBoolean());
		assertTrue(zones(), zones().contains("人体感应+"));
		// the lock keeps no enable value: shown off, a tap asks to switch it on
		toggle(0).performClick();
		LanTestSupport.await("lock enable", () -> GatewayStub.lastRequest("dev_enable").get("id").getAsInt() == 7);
		assertTrue(GatewayStub.lastRequest("dev_enable").get("enable").getAsBoolean());

		act.findViewById(R.id.ivEnable).performClick();
		// Device 22's flag turning true shows enable-all has reached the gateway; the lock still
		// shows off since it keeps no value.
		LanTestSupport.await("all enabled", () -> GatewayStub.device(22).getAsJsonObject("info").get("enable").getAsBoolean());
		assertTrue(zones(), zones().startsWith("门锁- 门磁+ 水浸+ 燃气+ 人体感应+ 风雨感应+"));
	}
}
