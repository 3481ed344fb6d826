/*
 * Drives LatObject with the recogniser's input taken from a text file under external storage.
 * say() writes the words, starts listening and waits for the TTS dialog to close. One test checks
 * that the spoken phrase, with its space gone, shows in TTSDialog and reaches GatewayStub as
 * exactly one text_control request. The other cancels the dialog before any words exist and checks
 * that the file is still there afterwards, so nothing read it.
 */
package com.brirotra.smarthome.ui.speek;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jl.smarthome.sdk.LanTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gateway.GatewayStub;

/**
 * Speech control: what the recogniser hears shows in the TTS dialog and goes to the gateway as text_control.
 */
@RunWith(RobolectricTestRunner.class)
public class LatObjectTest {
	/**
	 * This is the single input file for every say() call; each call overwrites it, so only the
	 * latest words are heard.
	 */
	private final File said = new File(Environment.getExternalStorageDirectory(), "iflytek/wavaudio.pcm");

	@After
	public void tearDown() {
		// LatObject is a singleton, so it is uninitialised after each test to keep one test's
		// recogniser state out of the next.
		LatObject.getInstance().unInit();
		LanTestSupport.disconnect();
	}

	/** Writes the words the user says, starts listening, waits for the result and the second of quiet. */
	private void say(String words) throws Exception {
		said.getParentFile().mkdirs();
		Files.write(said.toPath(), words.getBytes(StandardCharsets.UTF_8));
		LatObject.getInstance().start();
		// The newest dialog after start() is taken as the listening dialog, whose closing marks
		// the end of speech.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		await("end of speech", () -> !dialog.isShowing());
		// Advances the main looper's clock by one second so that delayed work scheduled after the
		// speech ends is run before say() returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Rebuilds the list from GatewayStub's recorded requests on each call, so callers always see
	 * the current count.
	 */
	private List<JsonObject> textControls() {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject q : GatewayStub.requests())
			if (q.get("op_name").getAsString().equals("text_control")) r.add(q);
		return r;
	}

	@Test
	public void spokenPhraseShowsAndReachesGateway() throws Exception {
		LanTestSupport.connect();
		LatObject.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
		// An empty utterance comes first; the later check for exactly one text_control shows that
		// it sent nothing.
		say("");
		say("打开 客厅灯");
		await("text_control", () -> !textControls().isEmpty());
		// The words were written with a space, but both the dialog text and the request carry them
		// without it.
		assertEquals("打开客厅灯", TTSDialog.tvContent.getText().toString().trim());
		assertEquals(1, textControls().size());
		assertEquals("打开客厅灯", textControls().get(0).get("text").getAsString());
	}

	@Test
	public void dismissedDialogStopsListening() throws Exception {
		LatObject.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
		LatObject.getInstance().start();
		// cancel() is used rather than dismiss() so that the dialog's cancel path is the one that
		// stops listening.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The sleeps on either side of writing the file give any recogniser thread still running
		// the time to pick the words up.
		Thread.sleep(300);
		said.getParentFile().mkdirs();
		Files.write(said.toPath(), "打开 客厅灯".getBytes(StandardCharsets.UTF_8));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// nobody listens any more: the words stay unheard
		assertTrue(said.delete());
	}
}
