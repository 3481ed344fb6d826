/*
 * Plays audio pulled from a shared CustomBuffer on one background thread. AudioPlayStart spawns
 * the thread; AudioPlayStop clears the volatile flag and waits up to one second for the thread to
 * end. Both methods are synchronized, so a second start while playing and a stop while stopped do
 * nothing.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 音频播放：子线程从CustomBuffer取出PCM(8kHz,16位,单声道)交给AudioTrack播放
 */
public class AudioPlayer {
	private final CustomBuffer audioBuffer;
	private volatile boolean playing = false;
	private Thread playThread;

	public AudioPlayer(CustomBuffer buffer) {
		audioBuffer = buffer;
	}

	public boolean isAudioPlaying() {
		return playing;
	}

	public synchronized void AudioPlayStart() {
		if (playing) {
			return;
		}
		playing = true;
		playThread = new Thread(new PlayThread());
		playThread.start();
	}

	public synchronized void AudioPlayStop() {
		if (!playing) {
			return;
		}
		playing = false;
		try {
			// Waits at most 1000 ms; if the thread is still writing, stop returns anyway and the
			// thread exits at its next flag check.
			playThread.join(1000);
		} catch (InterruptedException e) {
		}
	}

	class PlayThread implements Runnable {
		@Override
		public void run() {
			int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// Buffer of twice the platform minimum for 8 kHz mono 16-bit output.
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2,
					AudioTrack.MODE_STREAM);
			track.play();
			while (playing) {
				CustomBufferData data = audioBuffer.RemoveData();
				// Empty buffer: sleeps 10 ms instead of spinning, then rechecks the flag.
				if (data == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
					continue;
				}
				// Writes head.length bytes, so each packet's header must not exceed its data
				// array.
				track.write(data.data, 0, data.head.length);
			}
			// The track is stopped and released on the playback thread itself after the loop ends.
			track.stop();
			track.release();
		}
	}
}
