/*
 * Drives voice control through a single shared instance that wraps an iFlytek SpeechRecognizer,
 * shows a TTSDialog while listening, and sends recognized phrases to APIImpl.textControl. init
 * must run before start, because start uses the recognizer and context that init sets. Partial
 * results are appended to a buffer and handed on one second after the last one arrives, through a
 * Handler that also swaps the volume icon. Sent phrases are kept in a static list, and the newest
 * ten are shown as HTML in the dialog.
 */
package com.brirotra.smarthome.ui.speek;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.APIImpl;

import java.util.ArrayList;

public class LatObject implements DialogInterface.OnDismissListener {
	/**
	 * History of sent phrases, static and shared; it is cleared only when getInstance creates the
	 * instance.
	 */
	private static ArrayList<String> message = new ArrayList<String>();
	private static LatObject latObject;
	private SpeechRecognizer mIat;
	private Context context;
	private Dialog dialog;

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				Log.e("speek", "初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * Creates the instance on the first call only; the history is emptied at that moment and not
	 * on later calls.
	 */
	public static LatObject getInstance() {
		if (null == latObject) {
			message.clear();
			latObject = new LatObject();
		}
		return latObject;
	}

	/**
	 * Releases any existing recognizer before creating a new one, so calling init again replaces
	 * the old recognizer instead of leaving it running. setParam then relies on the new mIat being
	 * non-null.
	 */
	public void init(Context context) {
		this.context = context;
		unInit();
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		setParam();
	}

	public void unInit() {
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		mIat = null;
	}

	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// lag is fixed to mandarin, so the else branch always runs and sets language zh_cn with
		// accent mandarin.
		String lag = "mandarin";
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, "30000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, "30000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, "0");
		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
		mIat.setParameter(SpeechConstant.ASR_DWA, "0");
	}

	/**
	 * Needs init first, since mIat and context come from it. It starts listening and then builds
	 * the dialog with the current history. Dismissing the dialog stops listening through
	 * onDismiss.
	 */
	public void start() {
		mIat.startListening(mRecoListener);
		dialog = TTSDialog.createTTSDialog(context,getMessage());
		dialog.setOnDismissListener(this);
		dialog.show();
		Log.e("Result:", "=====begin stt=====");
	}

	private void showTip(String msg) {
		Log.e("speek", msg);
	}

	private RecognizerListener mRecoListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int volume) {
			// Volume updates travel as what 1 with the level in arg1, so the icon is changed on
			// the handler's thread.
			Message msg = handler.obtainMessage();
			msg.arg1 = volume;
			msg.what = 1;
			msg.sendToTarget();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.e("Result:", results.getResultString());
			printResult(results);
		}

		@Override
		public void onError(SpeechError error) {
			// Restarts listening straight away, so a recognition error does not end the session.
			error.getPlainDescription(true);
			Log.e("Result:", "=====error stt=====");
			mIat.startListening(mRecoListener);
		}

		// Closing the dialog here triggers onDismiss, which stops the recognizer.
		@Override
		public void onEndOfSpeech() {
			Log.e("Result:", "=====end stt=====");
			if (null != dialog) {
				dialog.dismiss();
			}
		}

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
		}
	};

	@Override
	public void onDismiss(DialogInterface dialog) {
		mIat.stopListening();
	}

	/**
	 * Debounces results. Each piece of text is appended to buffer and any pending what 0 message
	 * is removed, so only the buffer as it stands one second after the last result is handled. For
	 * example, results "turn on" at 0 ms and " light" at 400 ms produce one message at 1400 ms
	 * carrying "turn on light".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		buffer += text;
		handler.removeMessages(0);
		showTip("我说的是:" + text);

		Message msg = handler.obtainMessage();
		msg.obj = buffer;
		msg.what = 0;
		handler.sendMessageDelayed(msg, 1000);
	}

	private String buffer = "";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 carries the debounced text. buffer is reset before handling, so later results
			// start a new phrase.
			if (msg.what == 0) {
				buffer = "";
				HandlerVoice(msg.obj.toString());
			} else if (msg.what == 1) {
				// Any volume above 0 shows the full icon, and 0 or less shows the empty one. The
				// static view may be null before any dialog has been built.
				int value = msg.arg1;
				if (value > 0) {
					if (null != TTSDialog.imgVoice)
						TTSDialog.imgVoice.setImageResource(R.drawable.voice_full);
				} else {
					if (null != TTSDialog.imgVoice)
						TTSDialog.imgVoice.setImageResource(R.drawable.voice_empty);
				}
			}
		}
	};

	/**
	 * Empty text is ignored. Otherwise the phrase is stored, sent as a text command, and the
	 * dialog text is refreshed from the history.
	 */
	private void HandlerVoice(String msg) {
		if (!msg.equals("")) {
			message.add(msg);
			APIImpl.getInstance().textControl(msg);
			if (null != TTSDialog.tvContent)
				TTSDialog.tvContent.setText(Html.fromHtml(getMessage()));
		}
	}
	
	/**
	 * Renders at most the ten newest phrases, newest first: the newest in green and the older ones
	 * in white. With 12 phrases n is 2, so indices 11 down to 2 are shown and 0 and 1 are left
	 * out.
	 */
	private String getMessage(){
		String message1 = "";
		int n = 0;
		if (message.size() > 10) {
			n = message.size() - 10;
		}
		for (int i = message.size() - 1; i >= n; i--) {
			if(i == message.size() - 1){
				message1 += "<font color=green>"+message.get(i) + "</font><br/>";
			}else
				message1 += "<font color=white>"+message.get(i) + "</font><br/>";
		}
		return message1;
	}
	
}
