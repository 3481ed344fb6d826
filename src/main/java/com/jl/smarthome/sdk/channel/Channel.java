/*
 * Transport contract implemented by HttpChannel (type 0) and MqttChannel (type 1), which
 * ChannelRouter tries to connect in parallel.
 */
package com.jl.smarthome.sdk.channel;

import com.jl.smarthome.sdk.model.Result;

public interface Channel {

    String send(String message, Result result);

    void setMessageListener(MessageListener listener);

    void setConnectionListener(ConnectionLostListener listener);

    void setConnected(boolean connected);

    boolean connect();

    boolean isConnected();

    boolean close();

    //0局域网方案 1MQTT
    int getType();
}
