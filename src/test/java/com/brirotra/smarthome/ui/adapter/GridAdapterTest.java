package com.brirotra.smarthome.ui.adapter;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.animation.Rotate3DAnimation;
import com.jl.smarthome.sdk.API;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.Mode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import gateway.GatewayStub;

/**
 * Home grid tiles built by GridAdapter in a plain activity, against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	@Test
	public void tapFlipsTileTogglesDeviceAndModeTileAppliesMode() throws Exception {
		LanTestSupport.Heard heard = new LanTestSupport.Heard();
		API api = LanTestSupport.connect(heard);
		// The device list reply fills MemoryCache.memDevice, which the shortcut list reads below;
		// the reply is awaited so the cache is filled before it is read.
		heard.reply(api.getDevList(-2));
		// The modes come from the reply itself; the first one becomes the second tile.
		ArrayList<Mode> modes = heard.reply(api.getModeList());
		int id = GatewayStub.deviceId(9);
		ArrayList<Object> shortcuts = new ArrayList<Object>();
		shortcuts.add(MemoryCache.memDevice.get(id));
		shortcuts.add(modes.get(0));
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		GridAdapter adapter = new GridAdapter(act, shortcuts, 600);
		GridView grid = new GridView(act);
		// Both tiles are built with no view to recycle, and the same grid is passed as parent.
		View tile = adapter.getView(0, null, grid), modeTile = adapter.getView(1, null, grid);
		LinearLayout host = new LinearLayout(act);
		host.addView(tile);
		host.addView(modeTile);
		// The tiles are put into the activity's content so that clicks and animations act on views
		// in a shown window.
		act.setContentView(host);
		ImageView pic = (ImageView) tile.findViewById(R.id.pic);
		assertEquals(R.drawable.rect_dev_ic_mainsonoff_off, shadowOf(pic.getDrawable()).getCreatedFromResId());

		tile.performClick();
		assertTrue(tile.getAnimation() instanceof Rotate3DAnimation);
		await("toggle", () -> GatewayStub.lastRequest("toggle") != null);
		assertEquals(id, GatewayStub.lastRequest("toggle").get("id").getAsInt());
		// The tap only sends the request; the icon changes when the gateway's state comes back, so
		// it is awaited rather than asserted.
		await("tile follows push", () -> shadowOf(pic.getDrawable()).getCreatedFromResId() == R.drawable.rect_dev_ic_mainsonoff_on);

		modeTile.performClick();
		assertTrue(modeTile.getAnimation() instanceof Rotate3DAnimation);
		await("apply_mode", () -> GatewayStub.lastRequest("apply_mode") != null);
		assertEquals(modes.get(0).getId(), GatewayStub.lastRequest("apply_mode").get("id").getAsInt());
		adapter.destory();
	}
}
