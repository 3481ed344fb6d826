package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.API;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private DeviceDetailActivity act;

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps the button, picks the dialog entry that starts with this text (if any) and confirms. */
	private void choose(int button, String entry) throws InterruptedException {
		act.findViewById(button).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = d.getListView();
		// A null entry skips picking, for dialogs that only confirm; otherwise every item whose
		// text starts with entry is clicked.
		for (int i = 0; entry != null && i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().startsWith(entry)) items.performItemClick(null, i, i);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting for the close keeps the next choose() from taking this dialog as the latest one.
		LanTestSupport.await("dialog closed", () -> !d.isShowing());
	}

	private void awaitToast(String text) throws InterruptedException {
		LanTestSupport.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void renameScenesModeResetRebootBacklightBind() throws Exception {
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		API api = LanTestSupport.connect(heard);
		heard.reply(api.getDevList(-2));
		// The room list lets the screen show the device's room by name.
		heard.reply(api.getRoomList());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
		intent.putExtra("dev", MemoryCache.memDevice.get(18));
		act = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
		assertEquals("情景开关", text(R.id.tvName));
		assertEquals("00124B000102A012", text(R.id.tvIEEE));
		assertEquals("客厅", text(R.id.tvRoom));
		// Scene names come from a later request, so they are awaited rather than asserted.
		LanTestSupport.await("scene keys", () -> text(R.id.tvSceneName1).equals("回家模式") && text(R.id.tvSceneName2).equals("未设置"));

		((EditText) act.findViewById(R.id.tvName)).setText("场景面板");
		act.findViewById(R.id.btnSave).performClick();
		awaitToast("设备名称修改成功!");
		assertEquals("场景面板", GatewayStub.device(18).get("name").getAsString());

		choose(R.id.btnConfigScene1, "2-");
		choose(R.id.btnConfigScene2, "3-");
		awaitToast("场景配置成功!");
		// The last download_scene carries both keys' scene ids in key order: picking "2-" then
		// "3-" gives [2,3].
		assertEquals("[2,3]", GatewayStub.lastRequest("download_scene").get("scene").toString());
		LanTestSupport.await("new scene keys", () -> text(R.id.tvSceneName1).equals("睡眠模式") && text(R.id.tvSceneName2).equals("离家模式"));

		choose(R.id.btnChangeDev, "窗帘主控");
		awaitToast("设备模式切换成功!");
		// Picking 窗帘主控 stores dev_mode 3 on the device.
		assertEquals(3, GatewayStub.device(18).getAsJsonObject("info").get("dev_mode").getAsInt());

		// Reset and reboot only confirm; their requests are checked after the back-light steps.
		choose(R.id.btnFactory, null);
		choose(R.id.btnReboot, null);
		act.findViewById(R.id.btnOpenBGLight).performClick();
		// bglight is absent until the first back-light request, so its presence is awaited before
		// its value is read.
		LanTestSupport.await("back-light on", () -> GatewayStub.device(18).getAsJsonObject("info").has("bglight"));
		assertEquals(true, GatewayStub.device(18).getAsJsonObject("info").get("bglight").getAsBoolean());
		act.findViewById(R.id.btnCloseBGLight).performClick();
		LanTestSupport.await("back-light off", () -> !GatewayStub.device(18).getAsJsonObject("info").get("bglight").getAsBoolean());
		assertEquals(18, GatewayStub.lastRequest("factory").get("id").getAsInt());
		assertEquals(18, GatewayStub.lastRequest("reboot").get("id").getAsInt());

		act.findViewById(R.id.btnBind).performClick();
		// The started bind screen is read from the shadow without launching it; it must carry the
		// same device.
		Intent bind = shadowOf(act).getNextStartedActivity();
		assertEquals(DeviceBindListActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(18, ((Device) bind.getSerializableExtra("dev")).getId());
	}
}
