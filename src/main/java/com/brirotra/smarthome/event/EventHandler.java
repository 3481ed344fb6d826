package com.brirotra.smarthome.event;

/**
 * Receives app-internal events on the main thread.
 */
public interface EventHandler {
    /**
     * Called on the main thread for every fired event, whatever its code.
     */
    void handleMessage(EventMessage message);
}
