package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindListActivityTest {
	/**
	 * Collects replies to calls made straight on the API, so the test can wait for the device list
	 * before the screen opens.
	 */
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	/** The bound devices' names, as the rows show them. */
	static String names(ListView lv) {
		StringBuilder sb = new StringBuilder();
		// The null-adapter guard keeps names() empty until the list is set, which the first await
		// polls through.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tvName)).getText()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void listBindAndUnbind() throws Exception {
		// signed in, as LoginActivity leaves it
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		API api = LanTestSupport.connect(heard);
		heard.<ArrayList<Device>>reply(api.getDevList(-2));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindListActivity.class);
		// Device 18 is taken from the cache the reply above filled and handed over as the "dev"
		// extra.
		intent.putExtra("dev", MemoryCache.memDevice.get(18));
		DeviceBindListActivity act = Robolectric.buildActivity(DeviceBindListActivity.class, intent).setup().get();
		final ListView lv = (ListView) act.findViewById(R.id.list);
		LanTestSupport.await("bind list", () -> names(lv).equals("客厅灯"));

		((ViewGroup) act.findViewById(R.id.lyRight)).getChildAt(0).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog lists devices in the cache's order, so the outlet's index in
		// memDevice.devices is its row in the dialog.
		int outlet = new ArrayList<Device>(MemoryCache.memDevice.devices).indexOf(MemoryCache.memDevice.get(3));
		choose.getListView().performItemClick(null, outlet, outlet);
		// Confirming sends bind_device for the chosen entry; the new row then appears after the
		// living-room light.
		choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LanTestSupport.await("bound", () -> names(lv).equals("客厅灯 智能插座"));
		assertEquals(3, GatewayStub.lastRequest("bind_device").get("client_id").getAsInt());
		// The bind is made on the on_off attribute.
		assertEquals("on_off", GatewayStub.lastRequest("bind_device").get("attr_name").getAsString());
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

		// Row 0 is the living-room light; its button unbinds it, sending client_id 2.
		View unbind = lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn);
		unbind.performClick();
		LanTestSupport.await("unbound", () -> names(lv).equals("智能插座"));
		assertEquals(2, GatewayStub.lastRequest("unbind_device").get("client_id").getAsInt());
		assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
	}
}
