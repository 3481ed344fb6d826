package com.injor.main;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the skin library's resource manager: drawables and colours by resource name, from
 * the app or from a skin package (names the skin package lacks come from the app).
 */
public class ResourceManager {
	private Resources resources;
	private String pkgName;
	private ResourceManager fallback;

	public ResourceManager(Resources resources, String pkgName) {
		this.resources = resources;
		this.pkgName = pkgName;
	}

	public ResourceManager(Resources resources, String pkgName, ResourceManager fallback) {
		this(resources, pkgName);
		this.fallback = fallback;
	}

	public Drawable getDrawable(String name) {
		int id = resources.getIdentifier(name, "drawable", pkgName);
		if (id == 0) {
			if (fallback != null && resources.getIdentifier(name, "color", pkgName) == 0) {
				return fallback.getDrawable(name);
			}
			// a colour resource of that name also serves as a background
			return new ColorDrawable(getColor(name));
		}
		return resources.getDrawable(id);
	}

	public int getColor(String name) throws Resources.NotFoundException {
		int id = resources.getIdentifier(name, "color", pkgName);
		if (id == 0) {
			if (fallback != null) {
				return fallback.getColor(name);
			}
			throw new Resources.NotFoundException(name);
		}
		return resources.getColor(id);
	}
}
