/*
 * Wraps a five-thread WorkerPool. Tasks submitted with weight -1 run in arrival order.
 */
package com.jl.smarthome.sdk.core.task;

public class TaskExecutor {
	private WorkerPool pool;
	public TaskExecutor() {
		initPool();
	}
	
	private void initPool() {
		pool = new WorkerPool(5, 0);
	}
	
	public void start() {
		pool.start();
	}
	
	public void submit(Task task) {
		pool.enqueue(task, -1);
	}
	
	public void stop() {
		pool.stop();
	}
	
	public int pendingCount() {
		return pool.pendingCount();
	}
}
