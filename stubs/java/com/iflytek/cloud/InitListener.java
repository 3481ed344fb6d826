package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek recogniser's init callback (cloud speech service that can't be had).
 */
public interface InitListener {
	void onInit(int code);
}
