/*
 * Snapshot of the pending task, listener and message bus counts.
 */
package com.jl.smarthome.sdk.core;

/**
 * 查看任务队列等待中数量
 */
public class QueueStatus {
	public int taskCount;
	public int listenerCount;
	public int busCount;
}
