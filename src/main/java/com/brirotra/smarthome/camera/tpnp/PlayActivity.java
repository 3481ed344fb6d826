/*
 * Full-screen camera player. It builds an IPCamera from the id, user and password stored in
 * SystemValue, shows a CameraView switched to full screen, and starts playing. When the screen is
 * finishing, it stops the view. Unless the screen was opened from home, it also stops the device's
 * native connection and marks the camera false in MyApp.CameraStatus.
 */
package com.brirotra.smarthome.camera.tpnp;

import android.os.Bundle;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.camera.tpnp.utils.SystemValue;
import com.brirotra.smarthome.ui.BaseActivity;
import com.brirotra.smarthome.ui.camera.CameraView;
import com.brirotra.smarthome.ui.camera.CameraViewBase;
import com.jl.smarthome.sdk.model.dev.IPCamera;

import vstc2.nativecaller.NativeCaller;

/**
 * 全屏播放SystemValue中的摄像头，用全屏的上下控制面板；底部面板的全屏按钮或返回键退出。
 * from为"home"时连接属于打开本页的画面，退出时只停止视频流
 */
public class PlayActivity extends BaseActivity {
	private CameraView camera;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the extra is absent, which is handled like any value other than home.
		from = getIntent().getStringExtra("from");
		IPCamera info = new IPCamera();
		info.setUuid(SystemValue.deviceId);
		info.setUsername(SystemValue.deviceName);
		info.setPassword(SystemValue.devicePass);
		camera = new CameraView(info, this);
		setContentView(camera.getView());
		((CameraViewBase) camera.getView()).changeToFullScreen(true);
		camera.play();
	}

	@Override
	protected void onPause() {
		// 在返回的画面恢复之前停止，免得停掉它重新取回的视频
		if (isFinishing()) {
			camera.stop();
			// Written as "home".equals(from) so a null from is simply not home.
			if (!"home".equals(from)) {
				NativeCaller.StopPPPP(SystemValue.deviceId);
				MyApp.CameraStatus.put(SystemValue.deviceId, false);
			}
		}
		super.onPause();
	}
}
