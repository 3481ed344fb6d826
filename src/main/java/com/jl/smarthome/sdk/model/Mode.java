/*
 * Plain data holder for one mode. The getters and setters read and write the six fields directly,
 * with no checks, so a null name, picture or description stays null and ints default to 0.
 */
package com.jl.smarthome.sdk.model;

/**
 * Mode (scene) entry from a "get_modelist" reply; the fields mirror the Modes table columns.
 */
public class Mode extends SHModel {
	/**
	 * A fixed version number keeps serialized Mode objects readable while their fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String pic;
	private String desc;
	private int room_id;
	private int use_count;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public String getDesc() {
		return desc;
	}
	public int getRoom_id() {
		return room_id;
	}
	public int getUse_count() {
		return use_count;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
	public void setUse_count(int use_count) {
		this.use_count = use_count;
	}
}
