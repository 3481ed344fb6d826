/*
 * Runs a pool of worker threads that take RawMsg items from one shared MessageQueue and pass each
 * to the MessageListener set by setHandler. Workers exist only after start. stop clears running
 * and interrupts them, so a worker blocked in take gets null back and leaves its loop.
 */
package com.jl.smarthome.sdk.event.dispatch;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.event.MessageListener;
import com.jl.smarthome.sdk.model.RawMsg;

public class MessageDispatcher {
	protected MessageQueue queue = new MessageQueue();
	protected Thread[] threads;
	/**
	 * Volatile so each worker sees the false written by stop on its next loop check.
	 */
	protected volatile boolean running;
	/**
	 * Keeps a second start call from creating and starting new threads.
	 */
	protected boolean started;
	protected int priority;
	private MessageListener handler;

	public MessageDispatcher(int threadCount, int priority) {
		this.threads = new DispatchThread[threadCount];
		this.running = true;
		this.started = false;
		this.priority = priority;
	}

	public void start() {
		if (!this.started) {
			this.started = true;

			for (int i = 0; i < this.threads.length; i++) {
				this.threads[i] = new DispatchThread("MessageDispatcherThread_" + i);
				this.threads[i].start();
			}
		}
	}

	public void setHandler(MessageListener mHandler) {
		this.handler = mHandler;
	}

	public void enqueue(RawMsg msg, int index) {
		this.queue.put(msg, index);
	}

	public void stop() {
		try {
			// Waits until the workers have taken every queued item; after a stop none is left to take.
			while (this.running && !this.queue.isEmpty())
				synchronized (this.queue) {
					this.queue.notifyAll();
				}
		} catch (Exception exception) {
		}
		this.running = false;
		for (int i = 0; i < this.threads.length; i++)
			this.threads[i].interrupt();
	}

	public int getPendingCount() {
		return this.queue.size();
	}

	private class DispatchThread extends Thread {
		
		private DispatchThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			while (MessageDispatcher.this.running) {
				RawMsg msg = MessageDispatcher.this.queue.take();
				// take returns null when it is interrupted while waiting, so such a pass
				// dispatches nothing and the loop rechecks running.
				if (msg != null) {
					Debug.d("event", getName() + " running...");
					if (MessageDispatcher.this.handler != null)
						MessageDispatcher.this.handler.onMessage(msg);
				}
			}
		}
	}
}
