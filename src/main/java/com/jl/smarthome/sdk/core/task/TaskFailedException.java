/*
 * Checked exception for a failed task, with the usual message and cause constructors.
 */
package com.jl.smarthome.sdk.core.task;

public class TaskFailedException extends Exception {
	public TaskFailedException() {
		super();
	}

	public TaskFailedException(String message) {
		super(message);
	}

	public TaskFailedException(String message, Throwable cause) {
		super(message, cause);
	}

}
