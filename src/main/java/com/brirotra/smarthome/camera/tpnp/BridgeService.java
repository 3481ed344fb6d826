/*
 * Service that initialises the native camera library with itself when created and frees it when
 * destroyed. The native side calls the public callback methods, and each one forwards to the
 * single listener registered for its kind through a static setter. A later setter call replaces
 * the earlier listener, and a callback that arrives with no listener set is dropped.
 */
package com.brirotra.smarthome.camera.tpnp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import vstc2.nativecaller.NativeCaller;

/**
 * 摄像头底层回调的中转服务：底层库回调本服务，本服务再交给各类已登记的接口（每类一个）。
 * 摄像头播放之前须先启动本服务。
 */
public class BridgeService extends Service {
	/**
	 * Static, so listeners can be set independently of the service instance; passing null to a
	 * setter unregisters.
	 */
	private static PlayInterface playInterface;
	private static AddCameraInterface addCameraInterface;
	private static CallBackMessageInterface callBackMessageInterface;
	private static IpcamClientInterface ipcamClientInterface;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service only runs as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 底层库从此回调本服务
		NativeCaller.Init(this);
	}

	@Override
	public void onDestroy() {
		// Releases the native library before the service itself is torn down.
		NativeCaller.Free();
		super.onDestroy();
	}

	public static void setPlayInterface(PlayInterface pi) {
		playInterface = pi;
	}

	public static void setAddCameraInterface(AddCameraInterface ai) {
		addCameraInterface = ai;
	}

	public static void setCallBackMessage(CallBackMessageInterface ci) {
		callBackMessageInterface = ci;
	}

	public static void setIpcamClientInterface(IpcamClientInterface ii) {
		ipcamClientInterface = ii;
	}

	/** 底层回调：连接状态 */
	public void msgNotify(String did, int type, int param) {
		// Checked on every callback because a setter may clear the listener between native calls.
		if (ipcamClientInterface != null) {
			ipcamClientInterface.BSMsgNotifyData(did, type, param);
		}
	}

	/** 底层回调：一帧YUV420视频 */
	public void videoData(byte[] videobuf, int h264Data, int len, int width, int height) {
		// The frame is passed on without copying; the listener must copy it if it keeps the data.
		if (playInterface != null) {
			playInterface.callBackVideoData(videobuf, h264Data, len, width, height);
		}
	}

	/** 底层回调：一段PCM音频 */
	public void audioData(byte[] pcm, int len) {
		if (playInterface != null) {
			playInterface.callBackAudioData(pcm, len);
		}
	}

	/** 底层回调：摄像头参数 */
	public void paramNotify(String did, int resolution, int brightness, int contrast, int hue,
			int saturation, int flip, int mode) {
		if (playInterface != null) {
			playInterface.callBackCameraParamNotify(did, resolution, brightness, contrast, hue,
					saturation, flip, mode);
		}
	}

	/** 底层回调：TransferMessage发出的cgi的应答 */
	public void cgiResult(String did, String result, int cmd) {
		// Only callback routed to CallBackMessageInterface; cmd tells the listener which request
		// the result string answers.
		if (callBackMessageInterface != null) {
			callBackMessageInterface.CallBackGetStatus(did, result, cmd);
		}
	}

	/**
	 * Listener set with setIpcamClientInterface; connection state arrives through BSMsgNotifyData
	 * as device id, type and param.
	 */
	public interface IpcamClientInterface {
		void BSMsgNotifyData(String did, int type, int param);

		void BSSnapshotNotify(String did, byte[] imgData, int len);

		void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2,
				String user3, String pwd3);

		void CameraStatus(String did, int status);
	}

	/**
	 * Receives one call per camera found in a search: type, MAC, name, device id, IP address and
	 * port.
	 */
	public interface AddCameraInterface {
		void callBackSearchResultData(int cameraType, String strMac, String strName,
				String strDeviceID, String strIpAddr, int port);
	}

	public interface CallBackMessageInterface {
		void CallBackGetStatus(String did, String resultPbuf, int cmd);
	}

	/**
	 * Listener for a playing camera; video, audio and parameter callbacks above all go to this one
	 * registered instance.
	 */
	public interface PlayInterface {
		void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height);

		void callBackH264Data(byte[] h264Frame, int type, int size);

		void callBackAudioData(byte[] pcm, int size);

		void callBackMessageNotify(String did, int msgType, int param);

		void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast,
				int hue, int saturation, int flip, int mode);
	}
}
