package com.brirotra.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirotra.smarthome.ui.LoginActivity;
import com.brirotra.smarthome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudStub;
import gateway.GatewayStub;

/**
 * The start command (not part of the test run): runs the app from its launcher against the gateway
 * and cloud stand-ins, signs in and follows to the main screen, printing each screen's text and
 * saving it as target/screens/NN-name.png.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.ieee=.. -Dstart.user=.. -Dstart.password=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private int shot = 0;

	@Test
	public void start() throws Exception {
		GatewayStub.start();
		CloudStub.start();
		try {
			run();
		} finally {
			com.jl.smarthome.sdk.APIImpl.getInstance().unInit();
			CloudStub.stop();
			GatewayStub.stop();
		}
	}

	private void run() throws Exception {
		// the settings point the app at the stand-ins; the app loads them as it starts
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		String host = GatewayStub.HOST;
		// commit, not apply, so the values are written before onCreate reads them.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("shc_id", System.getProperty("start.ieee", "00124B0009A1B2C3"))
				.putString("shc_ip", host).putString("cloud_ip", host).commit();
		// Run again by hand: Robolectric already created the app before these settings existed.
		app.onCreate();
		// the host's media player: the sign-in tones play without real audio
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

		// The launcher intent, so the screen started is the one the launcher would start.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		settle(500);
		show(login, "login");
		((EditText) login.findViewById(R.id.username_edit)).setText(System.getProperty("start.user", "admin"));
		((EditText) login.findViewById(R.id.password_edit)).setText(System.getProperty("start.password", "123456"));
		login.findViewById(R.id.signin_button).performClick();
		Intent next = null;
		// Waits up to 20 s of wall time for the screen the sign-in starts.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end;) {
			settle(100);
			next = shadowOf(login).getNextStartedActivity();
		}
		if (next == null) {
			show(login, "login-failed");
			throw new AssertionError("sign-in did not lead to the main screen");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle(3000);
		show(main, "main-home");
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.loccontainlay);
		// Child 0 is skipped; each other child is clicked and saved under its first child's text.
		for (int i = 1; i < bar.getChildCount(); i++) {
			bar.getChildAt(i).performClick();
			settle(1500);
			show(main, "main-" + ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getText());
		}
		main.getSlidingMenu().showMenu();
		settle(1000);
		show(main, "main-menu");
	}

	/** Lets the main looper and the stand-ins' replies run for a while. */
	private static void settle(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}

	/** Prints the screen's visible text and saves the screen as a PNG. */
	private void show(Activity act, String name) throws Exception {
		View decor = act.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(decor, text);
		// Files are numbered in order of saving, e.g. 01-login.png, then 02-main-home.png.
		String file = String.format("%02d-%s.png", ++shot, name);
		System.out.println("== " + file + " (" + act.getClass().getSimpleName() + ")\n" + text);
		// The decor view must be laid out; a zero width or height makes createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, file));
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void collect(View v, StringBuilder text) {
		// A hidden view and everything under it are skipped.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty EditText is shown by its hint in brackets, and a null hint gives "[null]".
			if (t.length() == 0 && v instanceof EditText) {
				t = "[" + ((EditText) v).getHint() + "]";
			}
			if (t != null && t.length() > 0) {
				text.append("  ").append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}
}
