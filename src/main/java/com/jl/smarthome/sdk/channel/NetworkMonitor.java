/*
 * Polls Android connectivity every 10 seconds on a background thread and calls the listener each
 * time the network goes from unavailable to available. available keeps the last reading, so a
 * network that stays up gives one callback, not one per poll. The constructor takes the first
 * reading before any listener can be set, so a network already up at creation triggers no callback
 * until it drops and comes back.
 */
package com.jl.smarthome.sdk.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jl.smarthome.sdk.config.Config;

public class NetworkMonitor {
    private long interval = 10 * 1000;
    private NetworkListener listener;
    private volatile boolean running = false;

    private boolean available = false;

    public NetworkMonitor() {
        available = checkNetwork();
    }


    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public boolean checkNetwork() {
        // Needs Config's context to be set before the monitor is built, since the constructor
        // already calls this.
        Context context = Config.getConfig().getContext().getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            available = false;
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (!available && listener != null)
                    listener.onNetworkAvailable();
                available = true;
                return true;
            }
        }
        available = false;
        return false;
    }

    public void start() {
        running = true;
        new Thread() {
            @Override
            public void run() {
                // stop only clears the flag, so the loop ends after its current sleep of up to 10
                // s. An interrupt during the sleep is ignored.
                while (running) {
                    checkNetwork();
                    try {
                        Thread.sleep(interval);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }


    public void stop() {
        running = false;
    }
}
