/*
 * Task list for worker threads, guarded by the object's own monitor. take() waits while the list
 * is empty and returns null if the waiting thread is interrupted. put() wakes every waiter.
 */
package com.jl.smarthome.sdk.core.task;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class BlockingTaskQueue {
	private List tasks;

	public BlockingTaskQueue() {
		tasks = new LinkedList();
	}

	public synchronized Task take() {
		while (tasks.size() == 0) {
			try {
				wait();
			} catch (final InterruptedException e) {
				return null;
			}
		}
		return (Task) tasks.remove(0);
	}

	public synchronized void put(final Task task, int weight) {
		// A negative weight appends the task at the tail; zero or more puts it at the head, to run
		// next.
		if (weight < 0)
			tasks.add(task);
		else {
			tasks.add(0, task);
		}
		notifyAll();
	}

	public synchronized boolean isEmpty() {
		return tasks.isEmpty();
	}
	
	public synchronized int size() {
		return tasks.size();
	}
}
