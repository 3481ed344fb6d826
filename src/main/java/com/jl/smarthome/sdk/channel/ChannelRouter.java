/*
 * Races the HTTP and MQTT channels. Each round starts one thread per channel that calls connect,
 * and the first success is reported to the listener and marked connected, unless the other channel
 * has already won. stateA and stateB hold 0 while untried, 1 after that channel won, and 2 after
 * its connect failed; a channel that connects and sees the other at 1 closes itself. routing gates
 * reset, so after a win reset does nothing until start sets routing again.
 */
package com.jl.smarthome.sdk.channel;

import com.jl.smarthome.debug.Debug;

public class ChannelRouter {
    private Channel channelA;
    private Channel channelB;
    private RouteThread threadA;
    private RouteThread threadB;
    private int stateA = 0;
    private int stateB = 0;
    private boolean routing = false;
    private ChannelListener listener;


    public ChannelRouter() {
        channelA = new HttpChannel();
        channelB = new MqttChannel();
    }

    public Channel getChannelA() {
        return channelA;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    public Channel getChannelB() {
        return channelB;
    }

    public synchronized void start() {
        routing = true;
        reset();
    }

    /**
     * Clears both connected flags and states and interrupts the previous round's threads before
     * new ones are scheduled, so the state checks in run see only this round's results.
     */
    public synchronized void reset() {
        if (routing) {
            channelA.setConnected(false);
            channelB.setConnected(false);
            stateA = stateB = 0;
            cancelRoutes();
            scheduleRoutes();
        }
    }


    /**
     * New thread objects are built each round because a Thread can be started only once.
     */
    public void scheduleRoutes() {
        threadA = new RouteThread() {
            @Override
            public void run() {
                if (channelA.connect()) {
                    if (stateB == 1) {
                        channelA.close();
                    } else {
                        if (listener != null) {
                            listener.onChannelChanged(null, channelA);
                        }
                        channelA.setConnected(true);
                        stateA = 1;
                        routing = false;
                    }
                } else {
                    stateA = 2;
                    // The second channel to fail logs the message. Nothing in this class starts
                    // another round; that needs start again.
                    if (stateB == 2)
                        Debug.e("channel", "try route after 10s...");
                }
            }
        };
        threadB = new RouteThread() {
            @Override
            public void run() {
                if (channelB.connect()) {
                    if (stateA == 1) {
                        channelB.close();
                    } else {
                        if (listener != null) {
                            listener.onChannelChanged(null, channelB);
                        }
                        channelB.setConnected(true);
                        stateB = 1;
                        routing = false;
                    }
                } else {
                    stateB = 2;
                    if (stateA == 2)
                        Debug.e("channel", "try route after 10s...");
                }
            }
        };
        // Both running flags are set before either thread starts, and any exception from starting
        // them is swallowed.
        try {
            threadA.setRunning(true);
            threadB.setRunning(true);
            threadA.start();
            threadB.start();
        } catch (Exception e) {
        }
    }

    /**
     * Each thread is handled in its own try block, so a failure on threadA cannot skip threadB.
     */
    public void cancelRoutes() {
        try {
            if (threadA != null) {
                threadA.setRunning(false);
                threadA.interrupt();
            }
        } catch (Exception e) {
        }
        try {
            if (threadB != null) {
                threadB.setRunning(false);
                threadB.interrupt();
            }
        } catch (Exception e) {
        }
    }
}
