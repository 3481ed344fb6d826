/*
 * Thread subclass holding a running flag that ChannelRouter sets and clears.
 */
package com.jl.smarthome.sdk.channel;

public class RouteThread extends Thread {
    private boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }
}
