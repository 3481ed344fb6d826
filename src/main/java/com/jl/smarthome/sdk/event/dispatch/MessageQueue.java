/*
 * Holds a list of RawMsg items guarded by its own monitor: take blocks until put adds an item and
 * wakes the waiting threads.
 */
package com.jl.smarthome.sdk.event.dispatch;

import com.jl.smarthome.sdk.model.RawMsg;

import java.util.LinkedList;
import java.util.List;

public class MessageQueue {
	private List<RawMsg> messages = new LinkedList<RawMsg>();

	public synchronized RawMsg take() {
		while (this.messages.size() == 0)
			try {
				this.wait();
			} catch (InterruptedException e) {
				return null;
			}

		return this.messages.remove(0);
	}

	public synchronized void put(RawMsg obj, int index) {
		// A negative index appends and any other index puts the item first; for example put(a,-1),
		// put(b,-1), put(c,5) gives the order c, a, b.
		if (index < 0)
			this.messages.add(obj);
		else
			this.messages.add(0, obj);
		this.notifyAll();
	}

	public synchronized boolean isEmpty() {
		return this.messages.isEmpty();
	}

	public synchronized int size() {
		return this.messages.size();
	}
}
