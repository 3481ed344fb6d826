package com.injor.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.injor.callback.ISkinChangingCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the skin library's SkinManager: resources are looked up by name in the app or in the
 * chosen skin package (a resources-only apk, remembered for the next start), and views tagged
 * "skin:NAME:ATTR" are restyled.
 */
public class SkinManager {
	private static SkinManager instance;
	private Context context;
	private ResourceManager resourceManager;
	private ResourceManager appResourceManager;
	private String skinPackage = "";

	public static SkinManager getInstance() {
		if (instance == null) {
			instance = new SkinManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		resourceManager = new ResourceManager(this.context.getResources(), this.context.getPackageName());
		appResourceManager = resourceManager;
		skinPackage = "";
		// the skin chosen before
		String path = prefs().getString("path", "");
		String pkg = prefs().getString("package", "");
		if (pkg.length() > 0) {
			try {
				resourceManager = skinResources(path, pkg);
				skinPackage = pkg;
			} catch (Exception e) {
				prefs().edit().clear().commit();
			}
		}
	}

	/** The package of the skin in use, "" for the app's own look. */
	public String getCurrentSkinPackage() {
		return skinPackage;
	}

	public void removeAnySkin() {
		resourceManager = appResourceManager;
		skinPackage = "";
		prefs().edit().clear().commit();
	}

	/** Loads the skin package off the main thread; the callback hears the end on the main thread. */
	public void loadPluginSkin(final String path, final String pkgName, final ISkinChangingCallback callback) {
		callback.onStart();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final ResourceManager skin = skinResources(path, pkgName);
					main.post(new Runnable() {
						@Override
						public void run() {
							resourceManager = skin;
							skinPackage = pkgName;
							prefs().edit().putString("path", path).putString("package", pkgName).commit();
							callback.onComplete();
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
				}
			}
		}.start();
	}

	private ResourceManager skinResources(String path, String pkgName) throws Exception {
		if (!new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		AssetManager assets = AssetManager.class.newInstance();
		Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
		if (Integer.valueOf(0).equals(cookie)) {
			throw new IllegalArgumentException("not a skin package: " + path);
		}
		Resources app = context.getResources();
		Resources skin = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
		return new ResourceManager(skin, pkgName, appResourceManager);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("skin", Context.MODE_PRIVATE);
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
