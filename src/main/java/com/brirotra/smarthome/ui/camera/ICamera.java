/*
 * Lists the operations a camera view offers its control panels: playback and stop, PTZ moves,
 * audio, talk and recording, quality and channel, and screen sizing.
 */
package com.brirotra.smarthome.ui.camera;

import android.view.View;

import com.jl.smarthome.sdk.model.dev.IPCamera;

public interface ICamera {
	boolean isPlaying();
	void play();
	void pause();
	void enableSound(boolean flag);
	void moveUp();
	void moveDown();
	void moveLeft();
	void moveRight();
	void  moveTopLeft();
	void  moveTopRight();
	void  moveBottomLeft();
	void  moveBottomRight();
	void toggleIR();
	/**
	 * NotSupportCameraView returns -1 from this.
	 */
	int setQuality(int i);
	boolean canPTZ();
	boolean canRecord();
	void setChannel(int channel);
	void screenShot();
	void startAudio();
	void stopAudio();
	void startTalk();
	void stopTalk();
	void startRecord();
	void stopRecord();
	IPCamera getInfo();
	void setFullScreen(boolean flag);
	void setActWidth(int width);
	void setActHeight(int height);
	View getView();
	void destory();
	void check();
	ICamera getCurrent();
	void stop();
}
