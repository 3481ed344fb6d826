/*
 * Runs the connection lifecycle. start builds a NetworkMonitor and a ChannelRouter, tryRoute makes
 * the router race the HTTP and MQTT channels, and the router reports the winner through
 * onChannelChanged. There the manager records state, tells its own listener, and moves the message
 * listener from the previous channel to the new one, so only the current channel delivers
 * messages. start must run before tryRoute or stop, because both use the router and monitor it
 * creates.
 */
package com.jl.smarthome.sdk.channel;

import com.jl.smarthome.debug.Debug;

public class ChannelManager implements ChannelListener, ConnectionLostListener, NetworkListener {
    private ChannelListener listener;
    private NetworkMonitor monitor;
    private ChannelRouter router;
    private MessageListener messageListener;

    /**
     * -1 未启动, 0 已启动, 1方案通道正常 3云端通道正常
     */
    public int state = -1;

    private Channel currentChannel;

    /**
     * Each start builds a new router, and with it new channel objects. The connection-lost
     * listener is attached to both channels before any route can run.
     */
    public void start() {
        monitor = new NetworkMonitor();
        monitor.setListener(this);
        router = new ChannelRouter();
        router.getChannelA().setConnectionListener(this);
        router.getChannelB().setConnectionListener(this);
        state = 0;
        router.setListener(this);
        monitor.start();
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onChannelChanged(Channel oldChannel, Channel newChannel) {
        if (newChannel instanceof HttpChannel) {
            state = 1;
        } else if (newChannel instanceof MqttChannel) {
            state = 3;
        }
        // ChannelRouter passes null as the old channel, so the listener is given currentChannel
        // instead. For an MQTT win, state is already 3 by then.
        if (listener != null) {
            listener.onChannelChanged(currentChannel, newChannel);
        }

        if (currentChannel != null) {
            currentChannel.setMessageListener(null);
        }
        if (newChannel != null) {
            newChannel.setMessageListener(messageListener);
        }
        currentChannel = newChannel;
    }


    /**
     * The monitor thread ends only after its current sleep. cancelRoutes interrupts both route
     * threads.
     */
    public void stop() {
        monitor.stop();
        if (currentChannel != null) {
            currentChannel.close();
        }
        router.cancelRoutes();
    }

    /**
     * 建立通道
     */
    public void tryRoute() {
        Debug.e("channel", "framework invoke,try route...");
        router.start();
    }

    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onConnectionLost() {
        Debug.e("channel", "connect lost,try route...");
    }

    public Channel getCurrentChannel() {
        return currentChannel;
    }
}
