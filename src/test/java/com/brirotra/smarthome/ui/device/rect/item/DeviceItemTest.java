/*
 * Builds single device rows through DeviceListAdapter inside a bare Activity and checks each row
 * type against GatewayStub. For each row it checks which operation a control sends and how a
 * pushed attribute change updates the row. setUp connects with a Heard listener and hands it the
 * result of getDevList(-2); rows then take their devices from MemoryCache.memDevice. Requests are
 * read back from GatewayStub after awaiting them, pushes are sent as JSON messages with msg_type
 * 1, and icons are compared by the resource id their drawable came from.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.DeviceListAdapter;
import com.brirotra.smarthome.ui.component.ColorPickerView;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.device.dialog.ColorLightDialog;
import com.brirotra.smarthome.ui.device.squal.icon.abs.DeviceIcon;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.google.gson.JsonObject;
import com.jl.smarthome.sdk.API;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import gateway.GatewayStub;

/**
 * Device rows built by DeviceListAdapter in a plain activity, against the stand-in gateway: what each
 * control sends, and what a push from the gateway changes on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceItemTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private Activity act;

	@Before
	public void setUp() throws Exception {
		API api = LanTestSupport.connect(heard);
		heard.reply(api.getDevList(-2));
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	/** The row the room page shows for this device, placed in the activity. */
	private DeviceItem row(int id) {
		// The adapter gets a one-device list and builds position 0 with no recycled view; the
		// ListView serves only as parent. Setting the item as content attaches it to the
		// activity's window.
		ArrayList<Device> list = new ArrayList<Device>();
		list.add(MemoryCache.memDevice.get(id));
		DeviceItem item = (DeviceItem) new DeviceListAdapter(act, list, true).getView(0, null, new ListView(act));
		act.setContentView(item);
		return item;
	}

	private static JsonObject sent(String op, int id) throws Exception {
		// Waits until the latest request of this op targets this id, then returns it. An earlier
		// request of the same op for another device does not satisfy the wait.
		await(op + " for " + id, () -> GatewayStub.lastRequest(op) != null && GatewayStub.lastRequest(op).get("id").getAsInt() == id);
		return GatewayStub.lastRequest(op);
	}

	/**
	 * Counts every recorded request whose op_name equals op, whatever device it targets.
	 */
	private static int count(String op) {
		int n = 0;
		for (JsonObject r : GatewayStub.requests())
			if (op.equals(r.get("op_name").getAsString())) n++;
		return n;
	}

	private static void push(int id, String attr, String value) {
		// For example, push(5, "level", "80") sends
		// {"msg_type":1,"dev_id":5,"attr":"level","value":"80"}; the value always goes as a
		// string.
		GatewayStub.push("{\"msg_type\":1,\"dev_id\":" + id + ",\"attr\":\"" + attr + "\",\"value\":\"" + value + "\"}");
	}

	private static int shown(ImageView v) {
		// Gives the resource id the drawable was created from, so icons are compared by resource
		// rather than by pixels.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static ImageView rectIcon(DeviceItem item) {
		// The rect icon is the first child of the icon container.
		return (ImageView) ((LinearLayout) item.findViewById(R.id.icon)).getChildAt(0);
	}

	@Test
	public void onOffRowSendsOnOffAndFollowsPush() throws Exception {
		int id = GatewayStub.deviceId(9);
		DeviceItem item = row(id);
		assertTrue(item instanceof OnOffItem);
		ToggleView tgv = (ToggleView) item.findViewById(R.id.tgvOnOff);
		boolean was = tgv.isYes();
		// The toggle starts from the stub's on_off info and is true when that is on.
		assertEquals("on".equals(GatewayStub.device(id).getAsJsonObject("info").get("on_off").getAsString()), was);
		tgv.performClick();
		// Toggling sends the opposite of the current state.
		sent(was ? "off" : "on", id);
		Thread.sleep(500); // the gateway's own push of the new state comes first
		// Pushing the old state back must return the toggle to it, which shows the row follows
		// pushes rather than its own click.
		push(id, "on_off", was ? "on" : "off");
		await("toggle follows push", () -> tgv.isYes() == was);
	}

	@Test
	public void dimmableLightSendsLevelWhenDragEnds() throws Exception {
		int id = GatewayStub.deviceId(257);
		SeekBar sb = (SeekBar) row(id).findViewById(R.id.sbSetLevel);
		sb.setProgress(30);
		// setProgress alone sends nothing; the level, here 30, goes out when the listener's
		// onStopTrackingTouch runs.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		assertEquals(30, sent("move_to_level", id).get("level").getAsInt());
		push(id, "level", "80");
		await("slider follows push", () -> sb.getProgress() == 80);
	}

	@Test
	public void colourLightTogglesAndDialogSendsRgb() throws Exception {
		int id = GatewayStub.deviceId(258);
		DeviceItem item = row(id);
		assertTrue(item instanceof ColorLightItem);
		item.findViewById(R.id.tgvOnOff).performClick();
		sent("on", id);
		item.findViewById(R.id.ivSetColor).performClick();
		ColorLightDialog dialog = (ColorLightDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View red = dialog.findViewById(R.id.btnColor1);
		// The first preset button is pure red, 0xFFFF0000.
		assertEquals(0xFFFF0000, ((ColorDrawable) red.getBackground()).getColor());
		// A touch down on the preset alone sends set_rgb.
		red.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		JsonObject rgb = sent("set_rgb", id);
		assertEquals(255, rgb.get("r").getAsInt());
		assertEquals(0, rgb.get("g").getAsInt() + rgb.get("b").getAsInt());
		// The set_rgb requests are counted before touching the wheel, so the wait below notices a
		// new request even if it carries the same colour as before.
		int presets = count("set_rgb");
		View wheel = dialog.findViewById(R.id.cpColor);
		// A touch up at (20, 20) on the wheel picks a colour, and ColorPickerView.ColorText then
		// holds its RGB value.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
		await("set_rgb from wheel", () -> count("set_rgb") > presets);
		int c = ColorPickerView.ColorText;
		rgb = GatewayStub.lastRequest("set_rgb");
		// r, g and b are the three low bytes of ColorText: for 0xFF336699, r = 0x33, g = 0x66 and
		// b = 0x99.
		assertEquals((c >> 16) & 0xFF, rgb.get("r").getAsInt());
		assertEquals((c >> 8) & 0xFF, rgb.get("g").getAsInt());
		assertEquals(c & 0xFF, rgb.get("b").getAsInt());
	}

	@Test
	public void shadeSendsUpDownStop() throws Exception {
		int id = GatewayStub.deviceId(512);
		DeviceItem item = row(id);
		// On this row, up sends off, down sends on and stop sends stop_move.
		item.findViewById(R.id.ivUp).performClick();
		sent("off", id);
		item.findViewById(R.id.ivDown).performClick();
		sent("on", id);
		item.findViewById(R.id.ivStop).performClick();
		sent("stop_move", id);
	}

	@Test
	public void doorLockUnlocksAndSharesIds() throws Exception {
		int id = GatewayStub.deviceId(10);
		DeviceItem item = row(id);
		ToggleView tgv = (ToggleView) item.findViewById(R.id.tgvOnOff);
		// Clicking the lock toggle sends unlock; a pushed on_off of off then clears the toggle.
		tgv.performClick();
		sent("unlock", id);
		push(id, "on_off", "off");
		await("toggle follows push", () -> !tgv.isYes());
		item.findViewById(R.id.ivQR).performClick();
		// The QR button shares text through a chooser intent. The wrapped intent's text must
		// contain the gateway id and devid=<id>.
		Intent chooser = shadowOf(act.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(GatewayStub.shcId()) && text.contains("devid=" + id));
	}

	@Test
	public void warnDeviceMutesAndRings() throws Exception {
		int id = GatewayStub.deviceId(1031);
		DeviceItem item = row(id);
		assertTrue(item instanceof WarnDeviceItem);
		item.findViewById(R.id.ivRing).performClick();
		sent("ring", id);
		item.findViewById(R.id.ivMute).performClick();
		sent("mute", id);
	}

	@Test
	public void sensorRowAndIconShowPushedAlarm() throws Exception {
		// The door and water sensors alarm through GatewayStub.alarm, and the person sensor
		// through an occupy push. The water sensor is checked on its square tile from DeviceUtils
		// instead of on a row.
		int door = GatewayStub.deviceId(1026), person = GatewayStub.deviceId(770), water = GatewayStub.deviceId(1032);
		ImageView doorIcon = rectIcon(row(door));
		assertEquals(R.drawable.dev_op_doorsensor_off, shown(doorIcon));
		ImageView personIcon = rectIcon(row(person));
		DeviceIcon waterTile = DeviceUtils.getSqualDeviceIcon(act, MemoryCache.memDevice.get(water));
		ImageView waterPic = (ImageView) waterTile.findViewById(R.id.pic);
		assertEquals(R.drawable.rect_dev_ic_sensor_water_off, shown(waterPic));
		GatewayStub.alarm(door);
		GatewayStub.alarm(water);
		push(person, "occupy", "true");
		await("alarm shown", () -> shown(doorIcon) == R.drawable.dev_op_doorsensor_on
				&& shown(waterPic) == R.drawable.rect_dev_ic_sensor_water_on
				&& shown(personIcon) == R.drawable.rect_dev_ic_personir_on);
		// A pushed alarm of false returns the door icon to its off picture.
		push(door, "alarm", "false");
		await("normal shown", () -> shown(doorIcon) == R.drawable.dev_op_doorsensor_off);
	}
}
