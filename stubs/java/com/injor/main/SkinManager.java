package com.injor.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the skin library's SkinManager: resources are looked up by name (app resources for
 * now; skin packages come with the skin screen) and views tagged "skin:NAME:ATTR" are restyled.
 */
public class SkinManager {
	private static SkinManager instance;
	private Context context;
	private ResourceManager resourceManager;

	public static SkinManager getInstance() {
		if (instance == null) {
			instance = new SkinManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		resourceManager = new ResourceManager(this.context.getResources(), this.context.getPackageName());
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public void apply(Activity activity) {
		injectSkin(activity.getWindow().getDecorView());
	}

	public void injectSkin(View view) {
		Object tag = view.getTag();
		if (tag instanceof String && ((String) tag).startsWith("skin:")) {
			String[] parts = ((String) tag).split(":");
			if (parts.length == 3) {
				applyAttr(view, parts[1], parts[2]);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				injectSkin(group.getChildAt(i));
			}
		}
	}

	public void injectSkinAsync(final View view) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				injectSkin(view);
			}
		});
	}

	private void applyAttr(View view, String name, String attr) {
		if ("background".equals(attr)) {
			view.setBackgroundDrawable(resourceManager.getDrawable(name));
		} else if ("textColor".equals(attr) && view instanceof TextView) {
			((TextView) view).setTextColor(resourceManager.getColor(name));
		}
	}
}
