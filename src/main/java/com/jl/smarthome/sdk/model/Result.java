/*
 * Outcome of one command op: seq and op names, an int status code with its message, and a success
 * flag. MessageRes.getResult and setResult fill code, message and success together from one code,
 * while seq and op are set separately.
 */
package com.jl.smarthome.sdk.model;

import com.jl.smarthome.sdk.core.annotation.OpHandler;

@OpHandler(ops={"login", "on", "off", "toggle", "apply_mode", "move", "stop_move", 
		"move_to_level", "step_move", "lock", "unlock", "ir_learn", "ir_apply", 
		"ir_delete", "arm", "disarm", "dev_enable", "dev_rename", "update_pwd", "del_dev", 
		"download_scene", "permit", "factory", "reboot", "bind_device", "unbind_device", "change_dev", "text_control",
		"mute", "ring", "set_bglight", "set_rgb"})
public class Result extends SHModel{

	private String seq;
	private String op;
	private int status_code;
	private String status_msg;
	private boolean success;

	// Returns status_code; getMessage likewise returns status_msg, so the accessor names differ
	// from the field names.
	public int getCode() {
		return status_code;
	}

	public String getMessage() {
		return status_msg;
	}

	public String getOp() {
		return op;
	}
	
	public String getSeq() {
		return seq;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setCode(int status_code) {
		this.status_code = status_code;
	}
	
	public void setMessage(String status_msg) {
		this.status_msg = status_msg;
	}
	
	public void setOp(String op) {
		this.op = op;
	}
	
	public void setSeq(String seq) {
		this.seq = seq;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
}
