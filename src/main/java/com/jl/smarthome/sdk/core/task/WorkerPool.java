/*
 * Fixed set of worker threads that take tasks from a shared BlockingTaskQueue until stopped.
 * start() creates the threads once. stop() waits for the queue to empty, then clears running and
 * interrupts the threads. The interrupt makes take() return null, so each run loop ends.
 */
package com.jl.smarthome.sdk.core.task;

import com.jl.smarthome.debug.Debug;

public class WorkerPool {
	protected BlockingTaskQueue queue;
	protected Thread[] threads;
	protected volatile boolean running;
	/**
	 * Makes start() start threads only once; a second call does nothing.
	 */
	protected boolean started;
	protected int poolSize;

	public WorkerPool(int size, int poolSize) {
		queue = new BlockingTaskQueue();
		// Only the array is made here; the threads are created in start(), so stop() expects
		// start() to have run.
		threads = new WorkerThread[size];
		running = true;
		started = false;
		this.poolSize = poolSize;
	}
	
	public void start(){
		if (!started) {
			started = true;
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new WorkerThread("SendThread_" + i);
				threads[i].start();
			}
		}
	}
	public void enqueue(Task task, int weight) {
		queue.put(task, weight);		
	}

	public void stop() {
		try {
			// Waits until the workers have taken every queued item; after a stop none is left to take.
			while (running && !queue.isEmpty()) {
				synchronized (queue) {
					queue.notifyAll();
				}
			}
		} catch (Exception ex) {
		}
		// Set before the interrupts, so a worker whose take() returns null sees running false and
		// leaves its loop.
		running = false;
		for (int i = 0; i < threads.length; i++) {
			threads[i].interrupt();
		}
	}
	
	public int pendingCount() {
		return queue.size();
	}
	
	private class WorkerThread extends Thread {
		private WorkerThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			while (running) {
				try {
					Task task = queue.take();
					// Logs each time take() returns, even when it returns null after an interrupt.
					Debug.d("framework", this.getName() + " running...");
					if (task != null) {
						task.execute();
					}
				} catch (Exception ex) {
					ex.printStackTrace(System.err);
				}
			}
		}
	}
}
