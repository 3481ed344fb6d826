/*
 * Offers voice dictation through iFlytek's ready-made RecognizerDialog, opened by pressing volume
 * down, and shows each recognized text as a long toast. The recognizer is created and configured
 * in onCreate and destroyed in onDestroy. Results pass from the dialog listener through
 * printResult to a Handler that shows the toast.
 */
package com.brirotra.smarthome.ui.speek;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.brirotra.smarthome.ui.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeekAct extends Activity {

	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both objects share mInitListener, which only logs a failed init code. setParam sets
		// parameters on mIat alone, so the dialog gets none of them here.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		setParam();
		mIatDialog.setListener(recognizerDialogListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume down opens the dialog, and the key is still passed to the superclass so its
		// normal handling also runs.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mIatDialog.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				Log.e("speek", "初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * Unlike LatObject, this setup uses a 4000 ms front silence limit, a 1000 ms end silence limit
	 * and punctuation turned on.
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE,
				SpeechConstant.TYPE_CLOUD);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// lag is fixed to mandarin, so the else branch sets zh_cn with accent mandarin.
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
		mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, "1");
		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				Environment.getExternalStorageDirectory()
						+ "/iflytek/wavaudio.pcm");
		mIat.setParameter(SpeechConstant.ASR_DWA, "0");
	}

	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	private void showTip(String msg) {
		Log.e("speek", msg);
	}

	/**
	 * Every result, partial or last, becomes its own toast, since isLast is not checked and text
	 * is not accumulated. A malformed JSON result only prints a stack trace.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		showTip("我说的是:" + text);

		// Posting through the handler shows the toast on the thread that created the handler,
		// which is the activity's main thread.
		Message msg = handler.obtainMessage();
		msg.obj = text;
		msg.sendToTarget();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyToast.showToast(SpeekAct.this, msg.obj.toString(), Toast.LENGTH_LONG);
		}
	};
}
