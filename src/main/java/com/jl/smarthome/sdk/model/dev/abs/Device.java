/*
 * Holds one device's record as an SHModel: numeric id, type, room id, sort order and use count, a
 * display name and picture string, an online flag, and a DevInfo payload. Each field has a plain
 * getter and setter, with no range checks or null checks. The ints default to 0, the strings to
 * null and online to false until set.
 */
package com.jl.smarthome.sdk.model.dev.abs;

import com.jl.smarthome.sdk.model.SHModel;

public class Device extends SHModel {

	private static final long serialVersionUID = -7376880118036354823L;
	private int id;
	private String name;
	private String pic;
	/**
	 * Typed as the base DevInfo, so it can hold any subtype, for example a ZBDevInfo or a sensor
	 * class. It stays null until setInfo is called.
	 */
	private DevInfo info;
	private int type;
	private int use_count;
	private int order;
	private int room_id;
	private boolean online;

	public int getId() {
		return id;
	}

	public DevInfo getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public String getPic() {
		return pic;
	}

	public int getRoom_id() {
		return room_id;
	}

	public int getType() {
		return type;
	}

	public int getUse_count() {
		return use_count;
	}

	public boolean isOnline() {
		return online;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(DevInfo info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUse_count(int use_count) {
		this.use_count = use_count;
	}

}
