package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adv.ir.ACActivity;
import com.brirotra.smarthome.ui.adv.ir.FanActivity;
import com.brirotra.smarthome.ui.adv.ir.TVActivity;
import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.jl.smarthome.sdk.API;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStub;

/**
 * Covers the device list screen: rows grouped under room headers, pull-to-refresh after a rename,
 * the permit-join button, which screen each device row opens, and deletion behind a password
 * prompt. open() signs in, connects, stores the room list in MyApp.Rooms and opens the activity,
 * so grouping has rooms to use. rows() renders headers as [name] and devices by name. position()
 * maps a device id to its current row, which tap() and longPressAndType() use, so they follow the
 * list as it stands after each refresh. Each test disconnects afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private DeviceListActivity act;
	private ListView lv;

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	/** Signed in with the rooms known (as the main screen leaves it), then the device list opened. */
	private void open() throws Exception {
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		API api = LanTestSupport.connect(heard);
		// The rooms are stored before setup, since the list groups devices under them.
		MyApp.Rooms = heard.reply(api.getRoomList());
		act = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		lv = (ListView) act.findViewById(R.id.list);
		// Only the adapter is awaited; its rows are read afterwards as they stand.
		LanTestSupport.await("device list", () -> lv.getAdapter() != null);
	}

	/** The rows as shown: [group name] or the device name. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Device rows are DeviceItem views with the name in text2; header rows hold it in
			// tvName.
			TextView t = (TextView) row.findViewById(row instanceof DeviceItem ? R.id.text2 : R.id.tvName);
			sb.append(row instanceof DeviceItem ? t.getText() : "[" + t.getText() + "]").append(' ');
		}
		return sb.toString().trim();
	}

	private int position(int devId) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof Device && ((Device) lv.getAdapter().getItem(i)).getId() == devId) return i;
		// -1 when no row holds a device with that id.
		return -1;
	}

	private Intent tap(int devId) {
		int pos = position(devId);
		// Returns the intent the click started, or null if it started none.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		return shadowOf(act).getNextStartedActivity();
	}

	private void longPressAndType(int devId, String password) {
		int pos = position(devId);
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(pos, null, lv), pos, pos);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(password);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the password check finish, leaving either the confirm dialog
		// or the wrong-password toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, one move to y 400, up there, over 100 ms: a 390 px downward drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void groupedListRefreshPermitTapAndDelete() throws Exception {
		open();
		String rows = rows();
		// 全局 holds the gateway; each room header is followed by its devices.
		assertTrue(rows, rows.startsWith("[全局] 网关 [客厅] 客厅灯 智能插座 窗帘 门磁 人体感应"));
		assertTrue(rows, rows.contains("[厨房] 门锁 水浸 燃气"));
		// Row 0 is a header and cannot be clicked.
		assertFalse(lv.getAdapter().isEnabled(0));

		// pull to refresh asks again and shows what the gateway now has
		assertEquals(0, heard.code(APIImpl.getInstance().devRename((Device) lv.getAdapter().getItem(position(2)), "主灯")));
		pull(act.findViewById(R.id.circleRefresh));
		LanTestSupport.await("refreshed list", () -> rows().contains("[客厅] 主灯 智能插座"));

		((ViewGroup) act.findViewById(R.id.lyRight)).getChildAt(0).performClick();
		LanTestSupport.await("permit", () -> GatewayStub.lastRequest("permit") != null);
		// Permit-join is asked for 60 seconds.
		assertEquals(60, GatewayStub.lastRequest("permit").get("sec").getAsInt());

		// Each tap's intent is read before the next tap; devices 14, 16, 15 and 17 open IR
		// screens, 17 the fan screen too, and device 2 opens the detail screen.
		Intent tv = tap(14), ac = tap(16), fan = tap(15), box = tap(17), light = tap(2);
		assertEquals(TVActivity.class.getName(), tv.getComponent().getClassName());
		assertEquals(14, tv.getIntExtra("dev_id", -1));
		assertEquals(ACActivity.class.getName(), ac.getComponent().getClassName());
		assertEquals(16, ac.getIntExtra("dev_id", -1));
		assertEquals(FanActivity.class.getName(), fan.getComponent().getClassName());
		assertEquals(FanActivity.class.getName(), box.getComponent().getClassName());
		assertEquals(DeviceDetailActivity.class.getName(), light.getComponent().getClassName());
		assertEquals(2, ((Device) light.getSerializableExtra("dev")).getId());

		longPressAndType(7, "666666");
		// After the password, a second confirm dialog must be accepted before del_dev is sent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LanTestSupport.await("list without the lock", () -> !rows().contains("门锁"));
		// The lock, device 7, is the one deleted.
		assertEquals(7, GatewayStub.lastRequest("del_dev").get("id").getAsInt());
	}

	@Test
	public void wrongPasswordDeletesNothing() throws Exception {
		open();
		// With 123456 the password check fails, so only the toast shows and no del_dev reaches the
		// gateway.
		longPressAndType(7, "123456");
		assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(GatewayStub.lastRequest("del_dev"));
		assertTrue(rows().contains("门锁"));
	}
}
