/*
 * Plain data holder for one skin entry: each field is set and read through its own setter and
 * getter, except verCode, which has only a setter.
 */
package com.brirotra.smarthome.ui.model;

import android.graphics.Bitmap;

/**
 * A skin in the skin grid: its name, skin package name and file, thumbnail, and whether it is in use.
 */
public class SkinModel {
	private String name;
	private String packName;
	private String path;
	private String picUrl;
	/**
	 * Held by reference; nothing here recycles it.
	 */
	private Bitmap img;
	/**
	 * Nothing here keeps only one model current; callers set the flag on each model.
	 */
	private boolean current;
	private int verCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
}
