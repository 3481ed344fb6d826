/*
 * Drives the login screen under Robolectric against GatewayStub. It covers a normal sign-in, three
 * kinds of failure, remembering users, filling the HouseIEEE from a QR code, and the automatic
 * sign-in after a restart. Each test starts with SignIn.standIns and ends with SignIn.stop, which
 * JUnit runs even when a test fails. Replies from other threads are polled with await, and idleFor
 * advances main-looper time so time-outs come without real waiting.
 */
package com.brirotra.smarthome.ui;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brirotra.smarthome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		SignIn.standIns();
	}

	@After
	public void tearDown() {
		SignIn.stop();
	}

	/**
	 * Reads an EditText's text by id; the cast fails for any other kind of view.
	 */
	private static String text(Activity act, int id) {
		return ((EditText) act.findViewById(id)).getText().toString();
	}

	@Test
	public void signInOpensMainScreen() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must open LoginActivity, so the test enters the app the same way a
		// user does.
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// The IEEE field is already filled, before any typing, with GatewayStub's gateway id.
		assertEquals(GatewayStub.shcId(), text(login, R.id.ieee_edit));
		Intent main = SignIn.tapSignIn(login, "admin", "123456");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// After a successful sign-in, the player named sucessMediaPlayer is playing.
		assertTrue(SignIn.playing("sucessMediaPlayer"));
	}

	@Test
	public void badIeeeWrongPasswordAndNoGatewayAreTold() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText ieee = login.findViewById(R.id.ieee_edit);
		// Fifteen characters, one short of the sixteen in the gateway id. The toast is asserted
		// right after the click, with no waiting.
		ieee.setText("00124B0009A1B2C");
		login.findViewById(R.id.signin_button).performClick();
		assertEquals("请输入正确的HouseIEEE", ShadowToast.getTextOfLatestToast());

		ieee.setText(GatewayStub.shcId());
		((EditText) login.findViewById(R.id.username_edit)).setText("admin");
		((EditText) login.findViewById(R.id.password_edit)).setText("654321");
		login.findViewById(R.id.signin_button).performClick();
		String failed = "登陆失败,请检查主机ID,用户名和密码是否正确!";
		// The rejection arrives asynchronously, so the failure toast is polled for.
		await("failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(SignIn.playing("failedMediaPlayer01"));
		// the rejected attempt's time-out is called off
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		// Sixteen seconds of looper time have passed and the failure toast is still the latest, so
		// no time-out toast followed the rejection.
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// With the gateway gone, the next attempt gets no reply, so only the time-out can end it.
		GatewayStub.stop();
		login.findViewById(R.id.signin_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("登陆超时,请检查手机网络和主机网络连接状况!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void remembersUsersScansIeeeAndSignsInByItself() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.rem_pwd)).setChecked(true);
		// The box is ticked before signing in, so this sign-in is remembered. The main screen's
		// controller is kept for the restart step below.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				SignIn.tapSignIn(login, "admin", "123456")).setup();

		// remembered: the next login screen is filled, and the dropdown lists the user
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("admin", text(again, R.id.username_edit));
		assertEquals("123456", text(again, R.id.password_edit));
		((EditText) again.findViewById(R.id.ieee_edit)).setText("");
		((EditText) again.findViewById(R.id.password_edit)).setText("");
		// Both fields were just cleared, so the values asserted after picking the entry come from
		// the remembered user.
		again.findViewById(R.id.dropdown).performClick();
		PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView users = (ListView) drop.getContentView();
		// One remembered sign-in gives exactly one entry.
		assertEquals(1, users.getAdapter().getCount());
		users.performItemClick(null, 0, 0);
		assertEquals(GatewayStub.shcId(), text(again, R.id.ieee_edit));
		assertEquals("123456", text(again, R.id.password_edit));

		// the QR scan: a camera frame with the gateway's code fills the HouseIEEE
		again.findViewById(R.id.scan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(again).getNextStartedActivityForResult();
		// The camera permission is granted before the capture screen is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
		// The preview size is read from the camera Robolectric provides, so the generated frame
		// has the size the capture screen expects.
		Camera cam = Camera.open();
		Camera.Size size = cam.getParameters().getPreviewSize();
		cam.release();
		capture.onPreviewFrame(frame("00124B0009FFFFFF", size.width, size.height), null);
		// Decoding the frame finishes the capture screen. Its result is then handed back to the
		// login screen by hand.
		assertTrue(capture.isFinishing());
		shadowOf(again).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("00124B0009FFFFFF", text(again, R.id.ieee_edit));

		// killed and brought back: the main screen restarts the login, which signs in by itself
		main.newIntent(new Intent().putExtra("key_home_action", 9));
		// With key_home_action 9, the main screen shows this toast, starts the login with the user
		// name and gateway id, and finishes.
		assertEquals("应用被回收重启", ShadowToast.getTextOfLatestToast());
		Intent auto = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), auto.getComponent().getClassName());
		assertEquals("admin", auto.getStringExtra("UserName"));
		assertEquals(GatewayStub.shcId(), auto.getStringExtra("GateWayID"));
		assertTrue(main.get().isFinishing());
		// the screens started before (the scan, the plain login screen) are not the sign-in's
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class, auto).setup().get();
		// The launcher view is shown while the restarted login signs in by itself.
		assertEquals(View.VISIBLE, restarted.findViewById(R.id.launcher).getVisibility());
		assertEquals(MainActivity.class.getName(), SignIn.nextScreen(restarted).getComponent().getClassName());
	}

	@Test
	public void remembersUserWithHyphenAndCommaInNameOrPassword() throws Exception {
		// A hyphen or a comma in the name or password must not split the remembered entry. The
		// dropdown still lists one entry and restores both values whole.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.rem_pwd)).setChecked(true);
		SignIn.tapSignIn(login, "li-lei", "lei-20,26");
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		again.findViewById(R.id.dropdown).performClick();
		ListView users = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(1, users.getAdapter().getCount());
		users.performItemClick(null, 0, 0);
		assertEquals("li-lei", text(again, R.id.username_edit));
		assertEquals("lei-20,26", text(again, R.id.password_edit));
	}

	/** A preview frame (NV21) showing this text as a QR code. */
	private static byte[] frame(String text, int w, int h) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		// NV21 holds w * h luma bytes followed by w * h / 2 chroma bytes. For 640 by 480, that is
		// 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				nv21[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
		// Chroma 128 means no colour, which leaves a grey-scale image.
		java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		return nv21;
	}
}
