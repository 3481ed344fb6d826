/*
 * Holds one list entry for the UI: an int type, a string payload and an SDK MessageModel. It is
 * filled through either the three-argument constructor or the setters, and no field is checked or
 * defaulted, so the object fields start as null.
 */
package com.brirotra.smarthome.ui.model;

import com.jl.smarthome.sdk.model.MessageModel;

public class MessageItemModel {
	private int type;
	private MessageModel msgModel;
	private String data;
	
	public MessageItemModel() {
		
	}
	
	public MessageItemModel(int type,String data,MessageModel msgModel) {	
		this.type = type;
		this.data = data;
		this.msgModel = msgModel;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public MessageModel getMsgModel() {
		return msgModel;
	}
	public void setMsgModel(MessageModel msgModel) {
		this.msgModel = msgModel;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
}
