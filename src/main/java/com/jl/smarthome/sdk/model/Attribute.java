/*
 * Holds one attribute report: the attribute name and value as strings, plus an int device id and
 * message type. Its "callback_1" tag matches AttributeChangeListener, whose callback receives this
 * object. The getters and setters use camelCase names over snake_case fields.
 */
package com.jl.smarthome.sdk.model;

import com.jl.smarthome.sdk.core.annotation.OpHandler;

@OpHandler(ops={"callback_1"})
public class Attribute extends SHModel{

	private String attr;
	private String value;
	private int dev_id;
	private int msg_type;
	
	public String getAttr() {
		return attr;
	}
	public int getDevId() {
		return dev_id;
	}
	public int getMsgType() {
		return msg_type;
	}
	public String getValue() {
		return value;
	}
	
	public void setAttr(String attr) {
		this.attr = attr;
	}
	public void setDevId(int dev_id) {
		this.dev_id = dev_id;
	}
	public void setMsgType(int msg_type) {
		this.msg_type = msg_type;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
