package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek recogniser's listener, old form with onVolumeChanged(int) (cloud speech
 * service that can't be had).
 */
public interface RecognizerListener {
	void onVolumeChanged(int volume);

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onBeginOfSpeech();

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
