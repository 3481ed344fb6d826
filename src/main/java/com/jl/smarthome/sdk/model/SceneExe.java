/*
 * Holds one scene execution report: message type, mode id and device id as ints, and the action
 * time as a string. Its "callback_3" tag matches SceneListener, whose onSceneExe receives this
 * object.
 */
package com.jl.smarthome.sdk.model;

import com.jl.smarthome.sdk.core.annotation.OpHandler;

@OpHandler(ops = {"callback_3"})
public class SceneExe extends SHModel {

	private int msg_type;
	private int mode_id;
	private int dev_id;
	private String act_time;
	
	public String getAct_time() {
		return act_time;
	}

	public int getDev_id() {
		return dev_id;
	}

	public int getMode_id() {
		return mode_id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setAct_time(String act_time) {
		this.act_time = act_time;
	}

	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}

	public void setMode_id(int mode_id) {
		this.mode_id = mode_id;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}	

}
