/*
 * Holds one MediaPlayer per app sound, created once by the single lazily built instance, and plays
 * them on request.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.brirotra.smarthome.R;

public class SoundUtils {
	public static  SoundUtils instance;
	
	private MediaPlayer failedMediaPlayer01;
	private MediaPlayer failedMediaPlayer02;
	private MediaPlayer sucessMediaPlayer;
	private MediaPlayer camShotPlayer;
	private static Context ctx = null;
	
	private SoundUtils (){
		initMediaPlay();
	}
	
	public static SoundUtils getInstance(Context context)
	{
		// ctx is replaced on every call, but the players are created only on the first call, using
		// the context given then.
		ctx = context;
		if (instance == null)
		{
			instance = new SoundUtils();
		}
		return instance;
	}
	
	private void initMediaPlay(){
		failedMediaPlayer01 = MediaPlayer.create(ctx, R.raw.login_failed_01);
		failedMediaPlayer02 = MediaPlayer.create(ctx, R.raw.login_failed_02);
		sucessMediaPlayer = MediaPlayer.create(ctx, R.raw.login_success);
		camShotPlayer = MediaPlayer.create(ctx, R.raw.cam_shot);
	}
	
	/**
	 * Both failure clips start together and play over each other.
	 */
	public void playFailedSound(){
		failedMediaPlayer01.start();
		failedMediaPlayer02.start();
		delay(60);
	}
	public void playSuccessSound(){
		sucessMediaPlayer.start();
		delay(60);
	}
	public void playCamShotSound(){
		camShotPlayer.start();
		delay(60);
	}
	/**
	 * Sleeps the calling thread for the given milliseconds; each play method waits 60 ms after
	 * starting its clip.
	 */
	private void delay(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
