/*
 * Holds one warning report: warning type, device id and message type as ints, plus time and ext
 * strings. Its "callback_2" tag matches WarnMsgListener, whose onWarnMsgRecv receives it, and the
 * getters and setters keep the fields' snake_case names.
 */
package com.jl.smarthome.sdk.model;

import com.jl.smarthome.sdk.core.annotation.OpHandler;

@OpHandler(ops={"callback_2"})
public class WarnMsg extends SHModel{

	private int warn_type;
	private int dev_id;
	private String time;
	private int msg_type;
	private String ext;
	
	public int getDev_id() {
		return dev_id;
	}

	public String getExt() {
		return ext;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getTime() {
		return time;
	}

	public int getWarn_type() {
		return warn_type;
	}

	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWarn_type(int warn_type) {
		this.warn_type = warn_type;
	}	
	
}
