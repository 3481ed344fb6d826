package com.jl.smarthome.sdk.channel;

public interface NetworkListener {
    void onNetworkAvailable();
}
