/*
 * Listener that receives each raw message; Framework implements it to decode and publish messages.
 */
package com.jl.smarthome.sdk.event;

import com.jl.smarthome.sdk.model.RawMsg;

public interface MessageListener extends IListener{
	public void onMessage(RawMsg message);
}
