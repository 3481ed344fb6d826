/*
 * Holds a heartbeat report, an int message type and a uuid string; its "callback_0" tag matches
 * HeartBeatListener, which receives it.
 */
package com.jl.smarthome.sdk.model;

import com.jl.smarthome.sdk.core.annotation.OpHandler;

@OpHandler(ops={"callback_0"})
public class HeartBeat extends SHModel{

	private int msg_type;
	private String uuid;
	
	public int getMsgType() {
		return msg_type;
	}
	public String getUuid() {
		return uuid;
	}
	
	public void setMsgType(int msg_type) {
		this.msg_type = msg_type;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
