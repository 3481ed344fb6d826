package com.jl.smarthome.sdk.channel;

import com.jl.smarthome.sdk.model.RawMsg;

/**
 * Receives every reply and pushed message from the active channel; ChannelManager moves it to the
 * new channel on a switch.
 */
public interface MessageListener {
    void onChannelMessage(RawMsg msg);
}
