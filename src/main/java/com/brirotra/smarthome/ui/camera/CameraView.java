/*
 * Wraps a VStarCameraView built in the constructor and forwards nearly every ICamera call to it,
 * so callers can hold this type whatever view is behind it. Static state is shared by all
 * instances: play records the wrapped camera in CURRENT, and the enable flag gates play, pause,
 * stop and destory, while the other calls are forwarded unconditionally. getInfo answers from the
 * IPCamera kept here rather than asking the wrapped view.
 */
package com.brirotra.smarthome.ui.camera;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.ui.camera.vstarcam.VStarCameraView;
import com.jl.smarthome.sdk.model.dev.IPCamera;

/**
 * Wrapper that forwards all camera calls to the real camera view
 * 
 */
public class CameraView implements ICamera {
	
	public static final int QUALITY_H = 0;
	public static final int QUALITY_B = 1;
	public static final int QUALITY_L = 2;
	public static final int QUALITY_C = 3;
	
	public static String T33 = "1001";
	public static String TN920 = "1002";
	public static String P2401 = "1003";
	public static String SE = "1004";
	public static String MINDEYE = "1005";
	
	/**
	 * Last camera whose play was requested through any wrapper; it is set even when enable is
	 * false, so it can name a camera that never started.
	 */
	public static ICamera CURRENT = null;
	/**
	 * Global switch: when false, play, pause, stop and destory do nothing to the wrapped view, but
	 * sound, recording, PTZ and quality calls still go through.
	 */
	public static boolean enable = true;
	public static boolean enableSound = false;

	private ICamera realCamera = null;
	private IPCamera info;

	/**
	 * 创建一个摄像头播放控件，context为空时使用应用的context
	 * 
	 * @param ipCam
	 * @param context
	 */
	public CameraView(IPCamera ipCam, Context context) {
		this.info = ipCam;
		// Without a caller context the view is built on the application context held by MyApp, so
		// it can be created outside an Activity.
		if (context == null) {
			context = MyApp.context;
		}
		this.realCamera = new VStarCameraView(context, "", ipCam);
	}
	
	/**
	 * Casts the wrapped camera to CameraViewBase, which throws ClassCastException if the wrapped
	 * view is not one.
	 */
	public void setExpandOrcollapseVisiable(boolean visiable){
		((CameraViewBase)realCamera).setExpandOrcollapseVisiable(visiable);
	}

	@Override
	public View getView() {
		return this.realCamera.getView();
	}

	@Override
	public ICamera getCurrent() {
		return this.realCamera.getCurrent();
	}

	@Override
	public void play() {
		// Assigned before the enable check; the play call then goes through CURRENT, which at this
		// point is the same object as realCamera.
		CURRENT = this.realCamera;
		if (enable) {
			CURRENT.play();
		}
	}

	@Override
	public void pause() {
		if (enable) {
			this.realCamera.pause();
		}
	}

	@Override
	public void stop() {
		if (enable) {
			this.realCamera.stop();
		}
	}

	@Override
	public void destory() {
		if (enable) {
			this.realCamera.destory();
		}
	}

	@Override
	public void enableSound(boolean flag) {
		this.realCamera.enableSound(flag);
	}

	@Override
	public void setChannel(int channel) {
	}

	@Override
	public void setActWidth(int actWidth) {
		this.realCamera.setActWidth(actWidth);
	}

	@Override
	public void setActHeight(int actHeight) {
		this.realCamera.setActHeight(actHeight);
	}

	@Override
	public IPCamera getInfo() {
		return info;
	}

	@Override
	public boolean isPlaying() {
		return this.realCamera.isPlaying();
	}

	@Override
	public void check() {

	}

	@Override
	public boolean canRecord() {

		return this.realCamera.canRecord();
	}

	@Override
	public void startRecord() {
		this.realCamera.startRecord();
	}

	@Override
	public void stopRecord() {
		this.realCamera.stopRecord();
	}

	@Override
	public void startAudio() {
		this.realCamera.startAudio();
	}

	@Override
	public void stopAudio() {
		this.realCamera.stopAudio();
	}

	@Override
	public void startTalk() {
		this.realCamera.startTalk();
	}

	@Override
	public void stopTalk() {
		this.realCamera.stopTalk();
	}

	@Override
	public boolean canPTZ() {
		return this.realCamera.canPTZ();
	}

	@Override
	public void moveBottomRight() {
		this.realCamera.moveBottomRight();
	}

	@Override
	public void moveDown() {
		this.realCamera.moveDown();
	}

	@Override
	public void moveBottomLeft() {
		this.realCamera.moveBottomLeft();
	}

	@Override
	public void moveLeft() {
		this.realCamera.moveLeft();
	}

	@Override
	public void moveTopLeft() {
		this.realCamera.moveTopLeft();
	}

	@Override
	public void moveUp() {
		this.realCamera.moveUp();
	}

	@Override
	public void moveTopRight() {
		this.realCamera.moveTopRight();
	}

	@Override
	public void moveRight() {
		this.realCamera.moveRight();
	}

	@Override
	public void setFullScreen(boolean isFullScreen) {
		this.realCamera.setFullScreen(isFullScreen);
	}

	@Override
	public void screenShot() {
		this.realCamera.screenShot();
	}

	@Override
	public int setQuality(int quality) {
		return this.realCamera.setQuality(quality);
	}

	@Override
	public void toggleIR() {
		this.realCamera.toggleIR();
	}

}
