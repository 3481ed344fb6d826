/*
 * Finds the classes annotated with OpHandler in the listener and model packages and builds static
 * lookup tables from op names and hex model codes to those classes. init() resets every table and
 * then scans the listener package before the model package. A listener's annotation can name a
 * handler class, which scanPackage writes into modelByOp or typesByOp straight away. registerAll()
 * then fills listenerByOp, fills modelByCode and adds the remaining modelByOp entries. All state
 * is static, so the lookups return null until init() has run.
 */
package com.jl.smarthome.sdk.core;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.core.annotation.OpHandler;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.JarEntry;

public class ClassScanner {
	/**
	 * Annotated classes from the listener package; registerListeners reads them.
	 */
	private static ArrayList<Class<?>> listenerClasses = new ArrayList<>();
	private static ArrayList<Class<?>> modelClasses = new ArrayList<>();

	/**
	 * Maps an op to its one listener class; EventDispatcher uses it to choose the callback for a
	 * message id.
	 */
	private static HashMap<String, Class<?>> listenerByOp = new HashMap<>();
	private static HashMap<String, Class<?>> modelByOp = new HashMap<>();

	/**
	 * Maps a model code, parsed as hex from a "model_" op, to the first model class that claimed
	 * it.
	 */
	private static HashMap<Integer, Class<?>> modelByCode = new HashMap<>();
	/**
	 * Filled only from listener annotations with cached set to true.
	 */
	private static HashMap<String, Type> typesByOp = new HashMap<String, Type>();
	
	public static Class<?> findModelByCode(int code) {
		return modelByCode.get(code);
	}
	
	public static Class<?> findListener(String op) {
		return listenerByOp.get(op);
	}
	
	public static void init() {
		// Clearing first means a second init() rebuilds the tables instead of logging every op as
		// a duplicate.
		reset();
		listenerClasses.addAll(scanPackage("com.jl.smarthome.sdk.event.listener"));
		modelClasses.addAll(scanPackage("com.jl.smarthome.sdk.model"));
		registerAll();
	}
	/**
	 * 通过event查找model
	 */
	public static Class<?> findModel(String msgId) {
		return modelByOp.get(msgId);
	}
	public static void reset() {
		listenerClasses.clear();
		modelClasses.clear();
		listenerByOp.clear();
		modelByOp.clear();
		modelByCode.clear();
		typesByOp.clear();
	}
	
	/**
	 * Any dex class whose name contains packageName is loaded and initialised, subpackages
	 * included. Without a dex (JVM, Robolectric) the package's classes are listed from the class
	 * loader instead. A failure stops the scan, and the classes collected so far are still returned.
	 */
	public static ArrayList<Class<?>> scanPackage(String packageName) {
		ArrayList<Class<?>> list = new ArrayList<>();
		DexFile dex = null;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Enumeration<String> enumeration;
			if(loader instanceof PathClassLoader) {
				dex = new DexFile(Config.getConfig().getContext().getPackageResourcePath());
				enumeration = dex.entries();
			} else {
				enumeration = classNames(loader, packageName);
			}
			String name = null;
			Class<?> c = null;
			while(enumeration.hasMoreElements()) {
				name = enumeration.nextElement();
				if(name.contains(packageName)) {
					// Initialising the class here runs its static initialisers during the scan; an
					// exception from them ends the scan.
					c = Class.forName(name, true, loader);
					OpHandler annotion = c.getAnnotation(OpHandler.class);
					if(annotion != null) {
						list.add(c);
						// A listener's handler class is written into modelByOp before
						// registerModels runs, so a model class claiming the same op keeps the
						// handler entry and only gets a duplicate log.
						if(packageName.equals("com.jl.smarthome.sdk.event.listener") || packageName.equals("com.jl.smarthome.sdk.event.listener.cb")) {
							Class<?> clzz = annotion.handler();
							boolean cached = annotion.cached();
							// Object.class is the annotation's default, meaning no handler was
							// named.
							if(clzz != Object.class) {
								for(String op: annotion.ops()) {
									if(cached) {
										typesByOp.put(op, clzz);
									} else {
										modelByOp.put(op, clzz);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Only the dex branch opens a file, so only that branch has something to close.
				if(dex != null) dex.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	
	/**
	 * Sorted names of the classes under packageName in the loader's file: dirs and jars.
	 */
	private static Enumeration<String> classNames(ClassLoader loader, String packageName) throws Exception {
		// Class names are found as resource paths, for example "com/jl/smarthome/sdk/model".
		String path = packageName.replace('.', '/');
		ArrayList<String> names = new ArrayList<>();
		Enumeration<URL> urls = loader.getResources(path);
		while(urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if(url.getProtocol().equals("jar")) {
				Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
				while(entries.hasMoreElements()) {
					addClassName(names, entries.nextElement().getName(), path);
				}
			} else {
				addFiles(names, new File(url.toURI()), path);
			}
		}
		Collections.sort(names);
		return Collections.enumeration(names);
	}

	private static void addFiles(ArrayList<String> names, File dir, String path) {
		for(File f : dir.listFiles()) {
			if(f.isDirectory()) {
				addFiles(names, f, path + "/" + f.getName());
			} else {
				addClassName(names, path + "/" + f.getName(), path);
			}
		}
	}

	private static void addClassName(ArrayList<String> names, String entry, String path) {
		if(entry.startsWith(path) && entry.endsWith(".class")) {
			// Removes the six characters of ".class" and turns the slashes into dots, so
			// "a/b/C.class" becomes "a.b.C".
			names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
		}
	}
	
	private static void registerAll() {
		registerListeners();
		registerModels();
	}
	
	private static void registerModels() {
		for(Class<?> c : modelClasses) {
			OpHandler annotion = c.getAnnotation(OpHandler.class);
			if(annotion != null) {
				for(String op : annotion.ops()) {
					Class<?> dup = modelByOp.get(op);
					if(dup == null) 
						modelByOp.put(op, c);
					else
						Debug.e("scanner","op " + op + " can only have one model handler!");
					// Ops without this prefix are listed only by name.
					if(op.startsWith("model_")) {
						// Skips the first eight characters, so "model_0x1A" leaves "1A", which
						// parses as hex to 26. Text that is not hex makes Integer.valueOf throw
						// out of init().
						String code = op.substring(8);
						int c_code = Integer.valueOf(code, 16);
						dup = modelByCode.get(c_code);
						if(dup == null) {
							modelByCode.put(c_code, c);
						}
					}
				}
			}
		}
	}
	
	private static void registerListeners() {
		for(Class<?> c : listenerClasses) {
			OpHandler annotion = c.getAnnotation(OpHandler.class);
			if(annotion != null) {
				for(String op: annotion.ops()) {
					Class<?> dup = listenerByOp.get(op);
					// The first class scanned for an op wins, and later ones are only logged.
					if(dup == null) 
						listenerByOp.put(op, c);
					else
						Debug.e("scanner","op " + op + " can only have one event listener!");
				}
			}
		}
	}
	
}
