package com.injor.callback;

/**
 * Stand-in for the skin library's callback of a skin package load; called on the main thread.
 */
public interface ISkinChangingCallback {
	void onStart();

	void onError(Exception e);

	void onComplete();
}
