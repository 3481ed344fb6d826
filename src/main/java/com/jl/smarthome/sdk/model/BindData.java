/*
 * Serializable entry of a bind list, made of an int client_id and an attr_name string, each with a
 * plain getter and setter.
 */
package com.jl.smarthome.sdk.model;

public class BindData extends SHModel {

	private int client_id;
	private String attr_name;

	public String getAttr_name() {
		return attr_name;
	}

	public int getClient_id() {
		return client_id;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}
}
