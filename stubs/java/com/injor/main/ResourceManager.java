package com.injor.main;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the skin library's resource manager: drawables and colours by resource name.
 */
public class ResourceManager {
	private Resources resources;
	private String pkgName;

	public ResourceManager(Resources resources, String pkgName) {
		this.resources = resources;
		this.pkgName = pkgName;
	}

	public Drawable getDrawable(String name) {
		int id = resources.getIdentifier(name, "drawable", pkgName);
		if (id == 0) {
			// a colour resource of that name also serves as a background
			return new ColorDrawable(getColor(name));
		}
		return resources.getDrawable(id);
	}

	public int getColor(String name) throws Resources.NotFoundException {
		int id = resources.getIdentifier(name, "color", pkgName);
		if (id == 0) {
			throw new Resources.NotFoundException(name);
		}
		return resources.getColor(id);
	}
}
