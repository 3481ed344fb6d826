/*
 * Unit of work for MessageDispatcher: message text, message id and seq strings, plus an untyped
 * tag. enqueue queues it, and the same object is handed to the handler's onMessage.
 */
package com.jl.smarthome.sdk.model;

public class RawMsg {
	private String message;
	private String msgId;
	private String seq;
	private Object tag;

	public String getMessage() {
		return this.message;
	}

	public String getMsgId() {
		return this.msgId;
	}

	public String getSeq() {
		return this.seq;
	}

	public Object getTag() {
		return this.tag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
