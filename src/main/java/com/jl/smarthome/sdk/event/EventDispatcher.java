/*
 * Delivers RawMsg events to two listener sets. Persistent listeners are reached through an Android
 * Handler bound to the constructing thread's Looper. The other listeners are called at once on the
 * publishing thread. For each listener, dispatch looks up the listener class registered for the
 * message id in ClassScanner. If the listener is an instance of that class, its first reflected
 * method is called with the message's seq and tag.
 */
package com.jl.smarthome.sdk.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jl.smarthome.sdk.core.ClassScanner;
import com.jl.smarthome.sdk.model.RawMsg;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventDispatcher {
	private ConcurrentLinkedQueue<IListener> persistentListeners;
	private ConcurrentLinkedQueue<IListener> listeners;
	private Handler handler;
	
	public EventDispatcher() {
		persistentListeners = new ConcurrentLinkedQueue<>();
		listeners = new ConcurrentLinkedQueue<>();
		// The no-argument Handler binds to the Looper of the thread running the constructor, which
		// must have one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dispatch((RawMsg) msg.obj, persistentListeners);
			}
			
		};
	}
	
	@SuppressWarnings("rawtypes")
	private void dispatch(RawMsg message, ConcurrentLinkedQueue<IListener> listeners) {
		Iterator<IListener> iter = listeners.iterator();
		Class clzz = null;
		while(iter.hasNext()) {
			IListener listener = iter.next();
			// The lookup depends only on the message, so each listener in the loop gets the same
			// class and method.
			clzz = ClassScanner.findListener(message.getMsgId());
			// Takes the first entry of getMethods(), which must be the callback taking (seq, tag).
			Method method = clzz == null ? null : clzz.getMethods()[0];
			if(method != null && clzz != null && clzz.isInstance(listener)) {
				try {
					method.invoke(listener, message.getSeq(), message.getTag());
				} catch (Exception e) {
					e.printStackTrace();
					// A failing listener is logged, and the loop goes on to the next one.
					Log.e("=====", listener.toString());
				}			
			}
		}
	}
	
	public void clearPersistent() {
		persistentListeners.clear();
	}
	
	public void addListener(IListener listener) {
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public void publish(RawMsg message) {
		// Persistent listeners run later on the handler thread, and the rest run now on the
		// caller's thread.
		postToHandler(message);
		dispatch(message, listeners);
	}
	
	public int listenerCount() {
		return persistentListeners.size() + listeners.size();
	}
	
	public void removeListener(IListener listener) {
		if(listeners.contains(listener))
			listeners.remove(listener);
	}
	
	public void postToHandler(RawMsg msg) {
		Message nmsg = handler.obtainMessage();
		nmsg.obj = msg;
		nmsg.sendToTarget();
	}
	
	public void addPersistent(IListener listener) {
		if(!persistentListeners.contains(listener))
			persistentListeners.add(listener);
	}
	
	public void removePersistent(IListener listener) {
		if(persistentListeners.contains(listener))
			persistentListeners.remove(listener);
	}
	
}
