package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Stand-in for the iFlytek speech recogniser (cloud speech service that can't be had). Where a phone
 * records the microphone, it reads what was "said" as text from the file at ASR_AUDIO_PATH (words
 * apart by blanks; the file is used up), waiting VAD_BOS ms for it. On the main thread it then calls
 * onBeginOfSpeech, onVolumeChanged per word (0 at the end), onEndOfSpeech and onResult with the
 * recogniser's JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":word}]},...]}). No file in time: onError
 * with no speech; stopListening or cancel before that: nothing. One recogniser, shared with the dialog.
 */
public class SpeechRecognizer {
	private static SpeechRecognizer recognizer;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> params = new HashMap<String, String>();
	private volatile Thread session;
	private volatile Thread stopped;

	public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (recognizer == null) {
			recognizer = new SpeechRecognizer();
		}
		if (listener != null) {
			recognizer.main.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		cancel();
		final File said = new File(String.valueOf(params.get(SpeechConstant.ASR_AUDIO_PATH)));
		String bos = params.get(SpeechConstant.VAD_BOS);
		final long wait = bos == null ? 4000 : Long.parseLong(bos);
		Thread t = new Thread("recognizer") {
			@Override
			public void run() {
				listen(this, said, wait, listener);
			}
		};
		t.setDaemon(true);
		session = t;
		t.start();
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		stopped = session;
	}

	public void cancel() {
		Thread t = session;
		session = null;
		if (t != null) {
			t.interrupt();
		}
	}

	public boolean destroy() {
		cancel();
		synchronized (SpeechRecognizer.class) {
			if (recognizer == this) {
				recognizer = null;
			}
		}
		return true;
	}

	private void listen(final Thread me, File said, long wait, final RecognizerListener l) {
		String text = null;
		try {
			long end = System.currentTimeMillis() + wait;
			while (!said.exists() && session == me && stopped != me && System.currentTimeMillis() <= end) {
				Thread.sleep(100);
			}
			if (said.exists()) {
				text = new String(Files.readAllBytes(said.toPath()), StandardCharsets.UTF_8).trim();
				said.delete();
			}
		} catch (Exception e) {
			return;
		}
		final String[] words = text == null || text.isEmpty() ? new String[0] : text.split("\\s+");
		final boolean heard = text != null;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (session != me || (!heard && stopped == me)) {
					return;
				}
				session = null;
				if (!heard) {
					l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
					return;
				}
				l.onBeginOfSpeech();
				for (String w : words) {
					// The volume comes from word length, 6 per character capped at 30, not from a
					// microphone level as in the iFlytek recogniser.
					l.onVolumeChanged(Math.min(30, 6 * w.length()));
				}
				l.onVolumeChanged(0);
				l.onEndOfSpeech();
				// Always exactly one result with isLast true, whereas the iFlytek recogniser may
				// first send partial results with isLast false.
				l.onResult(new RecognizerResult(json(words)), true);
			}
		});
	}

	private static String json(String[] words) {
		try {
			JSONArray ws = new JSONArray();
			for (int i = 0; i < words.length; i++) {
				JSONObject word = new JSONObject().put("sc", 0).put("w", words[i]);
				ws.put(new JSONObject().put("bg", i).put("cw", new JSONArray().put(word)));
			}
			return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
