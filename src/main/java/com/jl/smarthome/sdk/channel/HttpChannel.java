/*
 * LAN transport that reaches the gateway with plain HTTP GET requests. connect first tries the
 * configured gateway IP, otherwise scans the local subnet, then starts a SocketHeartbeat with the
 * connection-lost listener; close stops that heartbeat. send passes each message to fetch as a URL
 * and reports the reply body, or the failure, to the message listener as a RawMsg keyed by the
 * Result's seq. The heartbeat exists only after connect, and setMessageListener hands the listener
 * to it, so connect must come before setMessageListener.
 */
package com.jl.smarthome.sdk.channel;

import android.util.Log;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.OP;
import com.jl.smarthome.sdk.channel.connect.Heartbeat;
import com.jl.smarthome.sdk.channel.connect.SocketHeartbeat;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.utils.NetUtils;
import com.jl.smarthome.sdk.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class HttpChannel implements Channel {

    private boolean connected;
    private ConnectionLostListener connectionListener;

    private MessageListener messageListener = null;
    /**
     * A new heartbeat is created on each successful connect and is stopped by close.
     */
    private Heartbeat connector;

    /**
     * Both timeouts are in milliseconds, so an unreachable gateway fails a request after about 5 s
     * to connect, or 5 s of silence while reading.
     */
    private final static int connectTimeout = 5000;
    private final static int readTimeout = 5000;

    /**
     * Set by connect and cleared by close. The subnet scan checks it before taking an address, so
     * once close runs no further address is accepted.
     */
    private boolean running = false;

    @Override
    public String send(String s, Result result) {
        return fetch(s, true, result);
    }

    /**
     * content must be a full URL. Spaces are replaced with %20 because URL does not encode them.
     * With waitReturn false the body is not read, and an empty string is reported.
     */
    public String fetch(String content, boolean waitReturn, Result result) {
        InputStream is = null;
        HttpURLConnection connection = null;
        String data = "";
        Date currentTime = new Date();
        Debug.i("channel", content);
        try {
            content = content.replace(" ", "%20");
            URL url = new URL(content);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(false);
            connection.connect();
            is = connection.getInputStream();
            Log.e("msg", content);
            if (waitReturn) {
                data = new String(readAll(is), "utf-8");
                // Line breaks are stripped, so the listener gets the body as one line.
                data = data.replace("\n", "").replace("\r", "");
            }
            Log.e("ret", "data=" + data);

            // The reply carries the request's seq and op, so the listener can match it to the
            // Result that was sent.
            if (data != null) {
                RawMsg msg = new RawMsg();
                msg.setSeq(result.getSeq());
                msg.setMsgId(result.getOp());
                msg.setTag(data);
                messageListener.onChannelMessage(msg);
            }
            return data;
        } catch (Exception e) {
            // Any failure, such as a timeout, a bad URL or an HTTP error stream, is reported as an
            // OP.RESULT message. Its Result is marked ERROR_TIMEOUT and its text joins the
            // system-error message with the exception text, and send then returns an empty string.
            if (messageListener != null) {
                RawMsg msg = new RawMsg();
                msg.setSeq(result.getSeq());
                msg.setMsgId(OP.RESULT);
                msg.setMessage(MessageRes.getErrorMessage(MessageRes.ERROR_SYSTEM) + " " + e.getLocalizedMessage());
                MessageRes.setResult(result, MessageRes.ERROR_TIMEOUT);
                msg.setTag(result);
                messageListener.onChannelMessage(msg);
            }
        } finally {
            if (connection != null)
                connection.disconnect();
            // readAll already closes the stream on success. This second close covers the failure
            // paths, and any error it raises is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return "";
    }


    @Override
    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
        connector.setCallback(listener);
    }

    @Override
    public void setConnectionListener(ConnectionLostListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean connect() {
        boolean result = true;
        close();
        running = true;
        // A saved gateway IP that answers is used at once, with no subnet scan.
        if (NetUtils.isLanDevice(Config.getConfig().getShcIp())) {
            if (running) {
                Debug.e("channel", "ip=>" + Config.getConfig().getShcIp());
                connector = new SocketHeartbeat(this, connectionListener);
                connector.start();//检查
                return result;
            }
        }
        // 在本网段内逐个查找网关地址
        String ip = NetUtils.getLocalIp();
        // Appends 0 to 255, in order, to the string from getLocalIp and takes the first address
        // that isLanDevice accepts. Each candidate is probed even after running is cleared.
        for (int i = 0; i <= 255; i++) {
            String newIp = ip + i;
            if (NetUtils.isLanDevice(newIp) && running) {
                Debug.e("channel", "find ip=>" + newIp);
                // The found address becomes the configured gateway IP and is saved to preferences,
                // so the next connect can skip the scan. A failed save is ignored, but the
                // in-memory value is kept.
                Config.getConfig().setShcIp(newIp);
                connector = new SocketHeartbeat(this, connectionListener);
                connector.start();
                try {
                    SPUtils.setApplicationStringValue(Config.getConfig().getContext(), "config", "shc_ip", Config.getConfig().getShcIp());
                } catch (Exception e) {
                }
                return result;
            }
        }
        // Returning false means no address answered, and ChannelRouter then marks the LAN route as
        // failed.
        return false;
    }

    /**
     * 从输入流中获取字节数组
     */
    public byte[] readAll(InputStream inputStream) throws IOException {
        // Reads in chunks of up to 100 KiB until end of stream, so it blocks until the server
        // closes the stream or the read timeout fires. It closes the stream itself.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[102400];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }


    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean close() {
        Debug.e("channel", "http channel destory...");
        if (connector != null) {
            connector.stop();
        }
        running = false;
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }


}
