/*
 * Contract for a connection keeper that is started, stopped and reports messages to a listener.
 */
package com.jl.smarthome.sdk.channel.connect;

import com.jl.smarthome.sdk.channel.MessageListener;

public interface Heartbeat {
	void start();
	void stop();
	void setCallback(MessageListener callback);
}
