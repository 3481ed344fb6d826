package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Stand-in for the iFlytek recogniser's own dialog (cloud speech service that can't be had): a plain
 * dialog that listens through the shared recogniser (its parameters) while it shows, hands on the
 * result or error and closes.
 */
public class RecognizerDialog extends Dialog {
	/**
	 * There is no setParameter on this dialog, unlike the iFlytek one; it listens with the shared
	 * recogniser's parameters.
	 */
	private final SpeechRecognizer recognizer;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		TextView tip = new TextView(context);
		tip.setText("请开始说话…");
		tip.setPadding(40, 40, 40, 40);
		setContentView(tip);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				recognizer.stopListening();
			}
		});
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		recognizer.startListening(new RecognizerListener() {
			public void onVolumeChanged(int volume) {
			}

			public void onResult(RecognizerResult results, boolean isLast) {
				if (listener != null) {
					listener.onResult(results, isLast);
				}
				if (isLast) {
					dismiss();
				}
			}

			public void onError(SpeechError error) {
				if (listener != null) {
					listener.onError(error);
				}
				dismiss();
			}

			public void onEndOfSpeech() {
			}

			public void onBeginOfSpeech() {
			}

			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
	}
}
