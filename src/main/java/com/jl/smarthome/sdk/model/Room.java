/*
 * Holds one room: id, name, pic string and an array of mode ids, plus a LinearLayout tag for
 * attaching a view.
 */
package com.jl.smarthome.sdk.model;

import android.widget.LinearLayout;

public class Room extends SHModel {
	private int id;
	private String name;
	private String pic;
	private int[] mode_id;

	/**
	 * Marked transient, so Java serialization through SHModel skips it and a deserialized Room has
	 * a null tag.
	 */
	private transient LinearLayout tag;
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public int[] getMode_id() {
		return mode_id;
	}
	public LinearLayout getTag() {
		return tag;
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
	public void setMode_id(int[] mode_id) {
		this.mode_id = mode_id;
	}
	public void setTag(LinearLayout tag) {
		this.tag = tag;
	}
}
