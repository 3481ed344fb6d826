/*
 * Drives the main screen from SignIn.mainScreen. It covers the room bar and its pages, the side
 * menu and the screens it opens, a gateway warning, losing the channel, and the exit and
 * change-user dialogs. Replies come on other threads, so checks that depend on them poll with
 * await. Requests are read back from GatewayStub in order, and a count taken before an action
 * marks where that action's own requests begin.
 */
package com.brirotra.smarthome.ui;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.google.gson.JsonObject;
import com.brirotra.smarthome.ui.adv.CIEActivity;
import com.brirotra.smarthome.ui.adv.DeviceListActivity;
import com.brirotra.smarthome.ui.adv.MessageActivity;
import com.brirotra.smarthome.ui.adv.ModeListActivity;
import com.brirotra.smarthome.ui.adv.SkinActivity;
import com.brirotra.smarthome.ui.adv.SystemActivity;
import com.brirotra.smarthome.ui.adv.VideoListActivity;
import com.brirotra.smarthome.ui.slidingmenu.SlidingMenu;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.cache.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by each test; page, tab and firstDeviceRow read it.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		SignIn.standIns();
	}

	@After
	public void tearDown() {
		SignIn.stop();
	}

	private View page() {
		return ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
	}

	/**
	 * Index 0 is the home tab, 1 the modes, and 2 onward the rooms, in the order checked in
	 * roomBarShowsHomeModesAndRooms.
	 */
	private void tab(int i) {
		((ViewGroup) main.findViewById(R.id.loccontainlay)).getChildAt(i).performClick();
	}

	/** The first row of the room page on show, once its devices came. */
	private View firstDeviceRow() throws InterruptedException {
		final ListView list = page().findViewById(R.id.list);
		await("room devices", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void roomBarShowsHomeModesAndRooms() throws Exception {
		// The city is stored before the main screen is built, so the home page asks for 北京's
		// weather from the start.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("weather_city", "北京").commit();
		main = SignIn.mainScreen().get();
		ViewGroup bar = main.findViewById(R.id.loccontainlay);
		String[] names = { "首页", "模式", "客厅", "卧室", "厨房" };
		assertEquals(names.length, bar.getChildCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getText());

		// home: shortcuts, the city's weather from the cloud, the date
		GridView grid = page().findViewById(R.id.scene_grid);
		await("shortcuts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		TextView region = page().findViewById(R.id.regionTemTV);
		// The region line reads the city, then low~high in ℃ as GatewayStub's host reports them,
		// for example -3 and 8 for 北京.
		await("weather", () -> "北京 -3℃~8℃".equals(region.getText().toString()));
		assertEquals("晴", ((TextView) page().findViewById(R.id.weatherIndexTV)).getText());
		// Compared against today formatted the same way, so the test does not depend on the day it
		// runs.
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()),
				((TextView) page().findViewById(R.id.dateTV)).getText());
		// another city picked in the city window
		page().findViewById(R.id.weatherIconIV).performClick();
		View city = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) city.findViewById(R.id.actv)).setText("上海");
		// Confirming the city window fetches the weather again, this time for 上海.
		city.findViewById(R.id.okTV).performClick();
		await("上海 weather", () -> "上海 12℃~17℃".equals(region.getText().toString()));

		tab(1);
		ListView modes = page().findViewById(R.id.list);
		await("modes", () -> modes.getAdapter() != null && modes.getAdapter().getCount() > 0);
		modes.getAdapter().getView(0, null, modes).performClick();
		// Tapping a mode row sends apply_mode; the test only checks that the request arrived.
		await("apply_mode", () -> GatewayStub.lastRequest("apply_mode") != null);

		tab(2);
		// Requests before the tap are counted, so the one at that index is the switch command the
		// tap sent.
		int asked = GatewayStub.requests().size();
		firstDeviceRow().findViewById(R.id.tgvOnOff).performClick();
		await("客厅灯 switched", () -> GatewayStub.requests().size() > asked);
		JsonObject sent = GatewayStub.requests().get(asked);
		// The command is on or off, depending on the light's state when tapped.
		assertTrue(sent.toString(), sent.get("op_name").getAsString().matches("on|off"));
		assertEquals(GatewayStub.deviceId(9), sent.get("id").getAsInt());

		// the volume-down key starts speech control
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// The speech dialog's text view is on screen right after the key, with no wait.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvContent).isShown());
	}

	@Test
	public void sideMenuOpensByDragAndLeadsToEachScreen() throws Exception {
		main = SignIn.mainScreen().get();
		SlidingMenu sm = main.getSlidingMenu();
		long t = SystemClock.uptimeMillis();
		// Five touch points, 20 ms apart, drag from x 40 to x 300 at y 300. The first is DOWN, the
		// last is UP at the same x as the one before it, and the rest are MOVE.
		float[] xs = { 40, 100, 200, 300, 300 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			sm.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], 300, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(sm.getMenu().isShown());

		// Parallel arrays: each view id must open the screen at the same index.
		int[] ids = { R.id.adv_devlist, R.id.mode_list, R.id.cie, R.id.msgTip, R.id.video, R.id.setting, R.id.ivSkin };
		Class<?>[] screens = { DeviceListActivity.class, ModeListActivity.class, CIEActivity.class,
				MessageActivity.class, VideoListActivity.class, SystemActivity.class, SkinActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		for (int id : new int[] { R.id.music, R.id.timer }) {
			// Cleared before each click, so the latest toast can only come from that click.
			ShadowToast.reset();
			main.findViewById(id).performClick();
			assertEquals("该功能暂未实现", ShadowToast.getTextOfLatestToast());
		}

		int asked = GatewayStub.requests().size();
		// The listener count before the sync, used afterwards to show that none were left behind.
		int listeners = APIImpl.getInstance().getFrameWorkInfo().listenerCount;
		main.findViewById(R.id.data_syn).performClick();
		Dialog syn = ShadowDialog.getLatestDialog();
		assertTrue(syn.isShowing());
		await("sync done", () -> !syn.isShowing());
		// Only the requests sent after the tap are searched, joined into one string, for each list
		// operation.
		String ops = GatewayStub.requests().subList(asked, GatewayStub.requests().size()).toString();
		for (String op : new String[] { "get_devlist", "get_modelist", "get_roomlist" })
			assertTrue(op, ops.contains(op));
		// the finished sync no longer listens
		assertTrue(APIImpl.getInstance().getFrameWorkInfo().listenerCount <= listeners);
	}

	@Test
	public void warningIsNotifiedStoredAndCountedAndLostChannelIsTold() throws Exception {
		main = SignIn.mainScreen().get();
		// The unread count is taken before the alarm, so the test works even with warnings already
		// stored.
		int unread = DBManager.getInstance().WarningMessage_UnReadCount();
		GatewayStub.alarm(GatewayStub.deviceId(1026));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The alarm arrives asynchronously; the notification shows it was handled.
		await("notification", () -> shadowOf(nm).getAllNotifications().size() > 0);
		assertEquals(unread + 1, DBManager.getInstance().WarningMessage_UnReadCount());
		TextView tip = main.findViewById(R.id.tvTip);
		// The tip shows the new unread count, one more than before.
		assertEquals(String.valueOf(unread + 1), tip.getText());
		assertEquals(View.VISIBLE, tip.getVisibility());

		GatewayStub.stop();
		// Waits until the API has noticed the closed connection before trying a switch.
		await("channel lost", () -> !APIImpl.getInstance().isChannelConnected());
		tab(2);
		firstDeviceRow().findViewById(R.id.tgvOnOff).performClick();
		await("toast", () -> "通道不可用".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changeUserReturnsToLoginAndExitAsksFirst() throws Exception {
		ActivityController<MainActivity> controller = SignIn.mainScreen();
		main = controller.get();
		// Back does not leave at once; it shows the exit dialog.
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.negativeButton).performClick();
		assertFalse(exit.isShowing());
		// The negative button closes the dialog, and the screen stays open.
		assertFalse(main.isFinishing());

		// The zhuxiao view asks for confirmation; the positive button opens the login and finishes
		// the main screen.
		main.findViewById(R.id.zhuxiao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
