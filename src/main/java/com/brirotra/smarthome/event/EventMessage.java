/*
 * Immutable event carrying only an int code for handlers to switch on.
 */
package com.brirotra.smarthome.event;

/**
 * App-internal event; 100 = skin changed.
 */
public class EventMessage {
    private int event;

    public EventMessage(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
