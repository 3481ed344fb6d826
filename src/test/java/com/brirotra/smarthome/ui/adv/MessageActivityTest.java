/*
 * Tests the warning-message screen from the local store: messages are written with store(), and
 * rows() reads the list back with title rows as [title] and message rows as their time, marked *
 * while unread. menuAndConfirm() opens the long-press popup, taps an item and confirms it,
 * covering ignore-all and clear. Each check pairs the shown rows with the store's unread count.
 * The second test uses ignore-all before the list first arrives and expects the list, once shown,
 * to reflect it.
 */
package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.dialog.MessageEditDialog;
import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Warnings stored by the app, listed unread/read; the cloud fetch (a host nobody answers) leaves the
 * stored list as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Each message gets its type and a desc built from it; time is the text its row shows.
	 */
	private static void store(int type, String time) {
		MessageModel m = new MessageModel();
		m.setType(type);
		m.setDesc("desc " + type);
		m.setTime(time);
		DBManager.getInstance().WarningMessage_Add(m);
	}

	/** Rows as the list shows them: a title row's text, or a message row's time + (unread) mark. */
	private static String rows(ListView lv) throws InterruptedException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView time = (TextView) row.findViewById(R.id.tvMsgTime);
			// Only message rows have tvMsgTime, so a null marks a title row.
			if (time == null) sb.append('[').append(((TextView) row.findViewById(R.id.tvName)).getText()).append(']');
			else sb.append(time.getText()).append(row.findViewById(R.id.tvMsgSure).getVisibility() == View.VISIBLE ? "*" : "");
			sb.append(' ');
		}
		return sb.toString().trim();
	}

	private static void waitForList(ListView lv) throws InterruptedException {
		// Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper so posted work
		// runs; it returns without error if no adapter appears.
		for (int i = 0; i < 200 && lv.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void menuAndConfirm(MessageActivity act, ListView lv, int item) {
		// The long-press is sent for position 0 with the list itself as the row view; the menu is
		// the application's latest popup.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv, 0, 0);
		PopupWindow pop = shadowOf(act.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(item).performClick();
		Dialog sure = ShadowDialog.getLatestDialog();
		// tvSure is the confirm button of the dialog the menu item opens.
		sure.findViewById(R.id.tvSure).performClick();
	}

	@Test
	public void listMarkReadIgnoreAllThenClear() throws Exception {
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		// the cloud fetch goes ahead for a known gateway, to a host nobody answers
		Config.getConfig().setShcID("00124B0009A1B2C3");
		// The store is reset, so only the messages written below are listed.
		DBManager.resetDB();
		store(101, "2026-12-01 08:00:00");
		store(102, "2026-12-02 09:00:00");
		MessageActivity act = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.refreshListView);
		waitForList(lv);
		// Unread messages come first, later time first, each marked unread; the read section is
		// empty.
		assertEquals("[未读消息] 2026-12-02 09:00:00* 2026-12-01 08:00:00* [已读消息]", rows(lv));

		// mark the newest read: it moves to the read section, in the store too
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tvMsgSure).performClick();
		assertEquals("[未读消息] 2026-12-01 08:00:00* [已读消息] 2026-12-02 09:00:00", rows(lv));
		// The store keeps one unread, matching the list.
		assertEquals(1, DBManager.getInstance().WarningMessage_UnReadCount());

		menuAndConfirm(act, lv, MessageEditDialog.WARN_IGNORE);
		// Ignore-all moves both to the read section, later time first.
		assertEquals("[未读消息] [已读消息] 2026-12-02 09:00:00 2026-12-01 08:00:00", rows(lv));
		assertEquals(0, DBManager.getInstance().WarningMessage_UnReadCount());

		menuAndConfirm(act, lv, MessageEditDialog.WARN_CLEAR);
		assertEquals("[未读消息] [已读消息]", rows(lv));
		// Clear empties the store as well as the list.
		assertTrue(DBManager.getInstance().WarningMessage_Query(Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, Integer.MIN_VALUE).isEmpty());
	}

	@Test
	public void ignoreAllBeforeFirstRefresh() throws Exception {
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		Config.getConfig().setShcID("00124B0009A1B2C3");
		DBManager.resetDB();
		store(101, "2026-12-01 08:00:00");
		// Only created, not started or resumed, so the menu is used before the list has been
		// filled.
		MessageActivity act = Robolectric.buildActivity(MessageActivity.class).create().get();
		ListView lv = (ListView) act.findViewById(R.id.refreshListView);
		menuAndConfirm(act, lv, MessageEditDialog.WARN_IGNORE);
		assertEquals(0, DBManager.getInstance().WarningMessage_UnReadCount());
		waitForList(lv);
		// The message loaded after ignore-all shows as read.
		assertEquals("[未读消息] [已读消息] 2026-12-01 08:00:00", rows(lv));
	}
}
