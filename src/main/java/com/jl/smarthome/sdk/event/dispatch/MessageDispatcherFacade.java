/*
 * Wraps a MessageDispatcher fixed at five worker threads and priority 0.
 */
package com.jl.smarthome.sdk.event.dispatch;

import com.jl.smarthome.sdk.event.MessageListener;
import com.jl.smarthome.sdk.model.RawMsg;

public class MessageDispatcherFacade {

	private MessageDispatcher dispather;

	public MessageDispatcherFacade() {
		this.dispather = new MessageDispatcher(5, 0);
	}

	public void start() {
		this.dispather.start();
	}

	public void setHandler(MessageListener listener) {
		this.dispather.setHandler(listener);
	}

	public void enqueue(RawMsg msg) {
		// An index of -1 appends at the queue tail, so items are taken in arrival order.
		this.dispather.enqueue(msg, -1);
	}

	public void stop() {
		// Because the handler is cleared first, messages taken while stop waits are dropped rather
		// than delivered.
		this.dispather.setHandler(null);
		this.dispather.stop();
	}

	public int getPendingCount() {
		return this.dispather.getPendingCount();
	}
}
