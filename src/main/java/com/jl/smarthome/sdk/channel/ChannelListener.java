/*
 * Callback fired when routing settles on a newly connected channel.
 */
package com.jl.smarthome.sdk.channel;

public interface ChannelListener {

    /**
     * on connected channel
     */
    void onChannelChanged(Channel oldChannel, Channel connectedChannel);
}
