/*
 * Lazily created singleton that fans out EventMessage objects to registered handlers. fireEvent
 * can be called from any thread: it posts to the main looper, and there every handler present at
 * delivery time gets the message in the order added. removeAllHandler drops them all.
 */
package com.brirotra.smarthome.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands app-internal events to every added handler on the main thread.
 */
public class EventManager {
    private static EventManager instance;
    private List<EventHandler> handlers = new ArrayList<EventHandler>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void addHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public void removeAllHandler() {
        handlers.clear();
    }

    public void fireEvent(final EventMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Copies the list so handlers added or cleared during delivery do not disturb this
                // loop.
                for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
                    handler.handleMessage(message);
                }
            }
        });
    }
}
