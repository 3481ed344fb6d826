/*
 * Unit of work run by a WorkerPool thread; the return value is ignored there.
 */
package com.jl.smarthome.sdk.core.task;

public interface Task {
	public abstract boolean execute();
}
