/*
 * Exercises SystemActivity against GatewayStub over a LAN link that is opened before each test and
 * closed after it. The tests cover showing the gateway's version, date and time; searching the
 * subnet for the gateway IP and keeping it for the next app start; changing the account password
 * through a dialog; and storing the camera resolution slider. Each test builds the activity itself
 * through start(), so preferences or the Wi-Fi address can be arranged first. Gateway replies
 * arrive asynchronously, hence the LanTestSupport.await calls.
 */
package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {
	private MyApp app;
	private SystemActivity act;

	@Before
	public void setUp() throws Exception {
		app = (MyApp) RuntimeEnvironment.getApplication();
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		LanTestSupport.connect();
	}

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	private void start() {
		act = Robolectric.buildActivity(SystemActivity.class).setup().get();
	}

	/**
	 * With a null dialog the view is looked up in the activity, otherwise in the dialog. Either
	 * way it must be a TextView.
	 */
	private String text(Dialog d, int id) {
		return ((TextView) (d == null ? act.findViewById(id) : d.findViewById(id))).getText().toString();
	}

	@Test
	public void showsGatewayVersionDateAndTime() throws Exception {
		start();
		LanTestSupport.await("version and time", () -> text(null, R.id.tvVersion).length() > 0
				&& text(null, R.id.tvTime).length() > 0);
		// SHC-2.1.6 is the version GatewayStub reports. Date and time are checked only for their
		// yyyy-MM-dd and HH:mm:ss shape, because their values move with the clock.
		assertEquals("SHC-2.1.6", text(null, R.id.tvVersion));
		assertTrue(text(null, R.id.tvDate).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(text(null, R.id.tvTime).matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void searchFillsGatewayIpSavedForNextStart() throws Exception {
		// Setting the phone's Wi-Fi address to GatewayStub.HOST makes the search scan the subnet
		// the stub listens on.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName(GatewayStub.HOST));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		start();
		((EditText) act.findViewById(R.id.etSHCIP)).setText("");
		act.findViewById(R.id.btnSearch).performClick();
		final Dialog search = ShadowDialog.getLatestDialog();
		final ListView lv = (ListView) search.findViewById(R.id.lv);
		// the scan of x.x.x.0-255 ends within 30 s (hits answer in at most 3 s each)
		for (long end = System.currentTimeMillis() + 30000; lv.getChildCount() == 0
				&& System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
		// Keeps the index of the last row whose text equals the host; -1 means the scan listed no
		// such row.
		int found = -1;
		for (int i = 0; i < lv.getChildCount(); i++)
			if (((TextView) lv.getChildAt(i)).getText().toString().equals(GatewayStub.HOST)) found = i;
		assertTrue(found >= 0);
		lv.getChildAt(found).performClick();
		// Selecting the row and then confirming with the dialog's button copies the address into
		// the IP field.
		search.findViewById(R.id.bt).performClick();
		assertEquals(GatewayStub.HOST, text(null, R.id.etSHCIP));

		// Leaving the screen shows a toast saying that a restart applies the change.
		act.onBackPressed();
		assertEquals(app.getString(R.string.restart_apply), ShadowToast.getTextOfLatestToast());
		// Clearing the in-memory config and then rerunning the application's onCreate shows that
		// the IP was persisted, not merely held in Config.
		Config.getConfig().setShcIp("");
		app.onCreate();
		assertEquals(GatewayStub.HOST, Config.getConfig().getShcIp());
	}

	@Test
	public void passwordChangedOnlyWithRightOldPassword() throws Exception {
		String user = GatewayStub.user(), old = GatewayStub.password();
		start();
		// A wrong old password (the real one plus an extra x) must be refused, leaving the stub's
		// password unchanged.
		changePassword(user, old + "x", "n3w");
		LanTestSupport.await("failure toast", () -> "密码修改失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(old, GatewayStub.password());
		changePassword(user, old, "n3w");
		LanTestSupport.await("success toast", () -> "密码修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("n3w", GatewayStub.password());
		// The update_pwd request carries the old password exactly as typed.
		assertEquals(old, GatewayStub.lastRequest("update_pwd").get("old_pwd").getAsString());
	}

	/**
	 * Opens the password dialog, fills in user, old and new password, and confirms. The dialog
	 * must close on confirm whatever the gateway answers later, because the outcome is reported
	 * only by toast.
	 */
	private void changePassword(String user, String old, String now) {
		act.findViewById(R.id.btnUpdatePwd).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.username_edit)).setText(user);
		((EditText) d.findViewById(R.id.password_old_edit)).setText(old);
		((EditText) d.findViewById(R.id.password_new_edit)).setText(now);
		d.findViewById(R.id.positiveButton).performClick();
		assertTrue(!d.isShowing());
	}

	@Test
	public void resolutionSliderSavedInCameraPrefs() throws Exception {
		// Both asserts fit progress = 5 − stored value: a stored 2 shows as progress 3, and the
		// rightmost progress 5 is stored as 0.
		app.getSharedPreferences("camera", Context.MODE_PRIVATE).edit().putInt("home_resolution", 2).commit();
		start();
		SeekBar sb = (SeekBar) act.findViewById(R.id.sbResolution);
		assertEquals(3, sb.getProgress());
		long t = SystemClock.uptimeMillis();
		// A press and release one pixel inside the right edge, at mid-height, moves the thumb to
		// the maximum.
		float x = sb.getWidth() - 1, y = sb.getHeight() / 2f;
		sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(5, sb.getProgress());
		assertEquals(0, app.getSharedPreferences("camera", Context.MODE_PRIVATE).getInt("home_resolution", -1));
	}
}
