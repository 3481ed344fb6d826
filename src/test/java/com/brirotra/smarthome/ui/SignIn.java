package com.brirotra.smarthome.ui;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.SoundUtils;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.cache.db.DBManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import cloud.CloudStub;
import gateway.GatewayStub;

/** The app started from its launcher against the gateway and cloud stand-ins. */
class SignIn {

	static void standIns() throws Exception {
		LanTestSupport.startGateway();
		CloudStub.start();
		// the saved settings point at the stand-ins; the app loads them as it starts
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are in place before app.onCreate below reads
		// them.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("shc_id", GatewayStub.shcId())
				.putString("shc_ip", GatewayStub.HOST).putString("cloud_ip", CloudStub.HOST).commit();
		// onCreate is run again by hand because the application was created before these settings
		// were written.
		app.onCreate();
		// the host's media player: tones "play" without audio
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Clears the SoundUtils instance left by an earlier test.
		SoundUtils.instance = null;
	}

	static void stop() {
		LanTestSupport.disconnect();
		CloudStub.stop();
		// the local store outlives the test: the next one starts from none (use counts, messages)
		DBManager.getInstance().clearData();
	}

	/** Fills user and password, taps sign-in and waits for the screen it starts. */
	static Intent tapSignIn(LoginActivity login, String user, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.username_edit)).setText(user);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.signin_button).performClick();
		return nextScreen(login);
	}

	static Intent nextScreen(LoginActivity login) throws InterruptedException {
		final Intent[] next = new Intent[1];
		// Polls until the login screen starts another activity; the one-slot array lets the lambda
		// hand the intent out.
		await("main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Login as admin and the main screen it opens, with its room bar built. */
	static ActivityController<MainActivity> mainScreen() throws Exception {
		// setup runs the whole lifecycle through resume, so the sign-in button is live.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				tapSignIn(login, "admin", "123456")).setup();
		android.view.ViewGroup bar = main.get().findViewById(R.id.loccontainlay);
		// More than two children means the rooms arrived after the fixed home and modes entries.
		await("room bar", () -> bar.getChildCount() > 2);
		return main;
	}

	/** Whether the SoundUtils player of this name is playing. */
	static boolean playing(String player) throws Exception {
		// Reads a private MediaPlayer field by name; a renamed field fails here with
		// NoSuchFieldException.
		Field f = SoundUtils.class.getDeclaredField(player);
		f.setAccessible(true);
		return ((android.media.MediaPlayer) f.get(SoundUtils.instance)).isPlaying();
	}
}
