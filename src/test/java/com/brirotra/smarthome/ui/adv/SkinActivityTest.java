/*
 * Drives SkinActivity under Robolectric to check two things: picking a packaged skin recolours
 * views registered in MyApp.SkinViews, and picking the default entry restores the app's own
 * colour. The event handler and the tagged view are registered before the activity is built, so
 * both are in place when skinning runs. The grid fills and skins apply asynchronously, so the test
 * polls with waitFor and treats the arrival of event 100 at the handler as the end of each switch.
 * A last click on the entry that is already current checks the refusal toast.
 */
package com.brirotra.smarthome.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.event.EventHandler;
import com.brirotra.smarthome.event.EventManager;
import com.brirotra.smarthome.event.EventMessage;
import com.injor.main.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {

	/**
	 * Polls the condition up to 500 times, about 10 s in all. Each round advances the paused main
	 * looper by 20 ms and also sleeps 20 ms of real time, so background threads can post their
	 * work. The last call of the condition decides the assertion, so a condition that turns true
	 * on the final round still passes.
	 */
	private static void waitFor(String what, java.util.concurrent.Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 500 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, c.call());
	}

	/**
	 * Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
	 */
	private static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void packagedSkinReskinsViewsAndDefaultRestoresThem() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
		final List<Integer> events = new ArrayList<Integer>();
		EventManager.getInstance().addHandler(new EventHandler() {
			public void handleMessage(EventMessage m) {
				events.add(m.getEvent());
			}
		});
		final View tagged = new View(app);
		// The tag pairs theme_color with background, and the asserts below expect exactly that
		// property to follow the skin. The view must be in MyApp.SkinViews before the activity
		// starts.
		tagged.setTag("skin:theme_color:background");
		MyApp.SkinViews.add(tagged);

		SkinActivity act = Robolectric.buildActivity(SkinActivity.class).setup().get();
		final GridView grid = (GridView) act.findViewById(R.id.gvList);
		waitFor("skin grid", () -> grid.getChildCount() == 2);
		View def = grid.getChildAt(0), green = grid.getChildAt(1);
		assertEquals("默认主题", ((android.widget.TextView) def.findViewById(R.id.name)).getText().toString());
		assertEquals("清新绿", ((android.widget.TextView) green.findViewById(R.id.name)).getText().toString());
		// At first the check mark is shown on the default entry only.
		assertEquals(View.VISIBLE, def.findViewById(R.id.check).getVisibility());
		assertEquals(View.GONE, green.findViewById(R.id.check).getVisibility());

		// Clicking index 1 starts the switch to the packaged skin. The switch counts as finished
		// only when event 100 reaches the handler, so the asserts below wait for it.
		grid.performItemClick(green, 1, 1);
		waitFor("event 100", () -> events.contains(100));
		assertEquals("com.brirotra.smarthome.skin.green", SkinManager.getInstance().getCurrentSkinPackage());
		// 0xFF43A047 is the opaque colour the green package gives theme_color in place of the
		// app's own value.
		assertEquals(0xFF43A047, background(tagged));
		// The check mark has moved to the chosen entry.
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.check).getVisibility());
		assertEquals("换肤成功", ShadowToast.getTextOfLatestToast());

		// Cleared so the wait below sees only the event from the switch back to default.
		events.clear();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor("event 100", () -> events.contains(100));
		// An empty package name marks the built-in skin as current.
		assertEquals("", SkinManager.getInstance().getCurrentSkinPackage());
		assertEquals(app.getResources().getColor(R.color.theme_color), background(tagged));

		// The toast is checked straight after the click with no wait, so the refusal for the
		// already-current skin must be shown synchronously.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("当前已经是您所选择的的皮肤了!", ShadowToast.getTextOfLatestToast());
	}
}
