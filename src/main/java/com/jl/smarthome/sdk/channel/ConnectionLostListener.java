/*
 * Called when a channel's established connection drops, as MQTT connectionLost does.
 */
package com.jl.smarthome.sdk.channel;

public interface ConnectionLostListener {
    void onConnectionLost();
}
