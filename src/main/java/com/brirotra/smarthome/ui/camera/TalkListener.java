/*
 * Three callbacks, for opening talk, closing talk and recovering audio.
 */
package com.brirotra.smarthome.ui.camera;

public interface TalkListener {

	public abstract void openTalk();
	
	public abstract void closeTalk();
	
	public abstract void recoveryAudio();
}
