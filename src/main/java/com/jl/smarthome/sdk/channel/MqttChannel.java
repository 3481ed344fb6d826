package com.jl.smarthome.sdk.channel;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.OP;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.consts.MqttConstant;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;

import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud transport over MQTT using the Eclipse Paho client. connect builds the broker address and
 * three topics from Config, connects with a clean session, and subscribes to a response topic and
 * a callback topic. send publishes to the request topic and keeps the request's Result in queue
 * under its seq. Replies on the response topic are matched to that Result by request_id and passed
 * to the message listener with its seq and op, while callback-topic messages go out as
 * OP.CALLBACK. If the broker connection drops, connected is cleared and the connection-lost
 * listener is notified.
 */
public class MqttChannel implements Channel {

    private boolean connected;
    private String responseTopic = "";
    private String requestTopic = "";
    private String callbackTopic = "";
    private MqttClient client;
    /**
     * Pending requests keyed by seq: send adds entries and replies remove them. A concurrent map
     * is used because Paho delivers messages on its own thread. connect clears the map, so
     * requests still pending across a reconnect never get a reply.
     */
    private ConcurrentHashMap<String, Result> queue = new ConcurrentHashMap<String, Result>();
    private boolean subscribed;
    private MqttConnectOptions options;
    private ConnectionLostListener connectionListener;
    private boolean connecting = false;
    private MessageListener messageListener = null;

    @Override
    public String send(String message, Result result) {
        Debug.e("channel", "cmd:" + message);
        try {
            // Publishes with QoS 0 and no retain, so delivery is at most once and the broker keeps
            // nothing. The Result is queued only after publish returns, and nothing is queued when
            // "failed" is returned.
            if (client != null && client.isConnected()) {
                client.publish(requestTopic, message.getBytes(), 0, false);
                queue.put(result.getSeq(), result);
            } else {
                return "failed";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "failed";
        }
        return "success";
    }

    @Override
    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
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
        boolean result = false;
        // Stale pending requests are dropped and any previous client is closed before a new client
        // is built.
        queue.clear();
        close();
        connecting = true;
        String address = "";
        try {
            address = String.format("tcp://%s:%d",
                    Config.getConfig().getCloudIP(),
                    Config.getConfig().getCloudPort());
            // All three topics are filled in with the SHC ID at connect time, so a changed ID
            // takes effect only on the next connect.
            responseTopic = String.format(MqttConstant.get(""), Config.getConfig().getShcID());
            callbackTopic = String.format(MqttConstant.get(""), Config.getConfig().getShcID());
            requestTopic = String.format(MqttConstant.get(""), Config.getConfig().getShcID());
            // MemoryPersistence keeps in-flight state only in memory. With a clean session the
            // broker drops subscriptions between connects, which is why both topics are subscribed
            // again after every connect.
            client = new MqttClient(address, Config.getConfig().getClientID(), new MemoryPersistence());
            options = new MqttConnectOptions();
            options.setCleanSession(true);
            String username = MqttConstant.get("");
            String password = MqttConstant.get("");

            options.setUserName(username);
            options.setPassword(password.toCharArray());
            // Both values are in seconds: 5 s to connect, and a ping every 10 s when idle, which
            // lets Paho notice a dead link and call connectionLost.
            options.setConnectionTimeout(5);
            options.setKeepAliveInterval(10);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Debug.e("channel", "MQTT connection lost...");
                    connected = false;
                    if (connectionListener != null)
                        connectionListener.onConnectionLost();
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws JSONException {
                    Debug.e("channel", "messageArrived---------" + message.toString());
                    if (messageListener != null) {
                        if (topic.equals(responseTopic)) {
                            RawMsg rawMsg;
                            String msg = message.toString();
                            // Keeps the text between "data:" and the last "}". For example,
                            // {data:{"request_id":"7"}} yields {"request_id":"7"}. A JSONException
                            // thrown out of messageArrived makes Paho treat delivery as failed and
                            // shut the connection.
                            int start = msg.indexOf("data:");
                            int end = msg.lastIndexOf("}");
                            msg = msg.substring(start + 5, end);

                            // request_id must equal the seq that send queued. toString lets a
                            // numeric id match as well.
                            String requestId = new JSONObject(msg).get("request_id").toString();
                            Result result = queue.get(requestId);
                            // Removing the entry means a duplicate reply finds nothing and is
                            // ignored, as is any id that was never queued.
                            if (result != null) {
                                queue.remove(requestId);
                                rawMsg = new RawMsg();
                                rawMsg.setSeq(result.getSeq());
                                rawMsg.setMsgId(result.getOp());
                                rawMsg.setTag(msg);
                                messageListener.onChannelMessage(rawMsg);
                            }
                        } else if (topic.equals(callbackTopic)) {
                            RawMsg rawMsg;
                            String msg = message.toString();
                            int start = msg.indexOf("data:");
                            int end = msg.lastIndexOf("}");
                            msg = msg.substring(start + 5, end);
                            rawMsg = new RawMsg();
                            // Pushed messages answer no request, so they get the fixed seq
                            // "message" and OP.CALLBACK instead of a queued Result's values.
                            rawMsg.setSeq("message");
                            rawMsg.setMsgId(OP.CALLBACK);
                            rawMsg.setTag(msg);

                            messageListener.onChannelMessage(rawMsg);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Debug.e("channel", "deliveryComplete---------" + token.isComplete());
                }
            });
            client.connect(options);
            client.subscribe(responseTopic, 0);
            client.subscribe(callbackTopic, 0);
            Debug.e("channel", "mqtt client:" + client);
            Debug.e("channel", "mqtt channel:" + this);
            Debug.e("channel", "mqtt subscribe topic:" + responseTopic);
            Debug.e("channel", "mqtt subscribe topic:" + callbackTopic);
            // connected and subscribed are set only after connect and both subscriptions succeed.
            // Any exception before this point makes connect return false.
            connected = true;
            result = true;
            subscribed = true;
            // The new client is closed again if connecting has been cleared by the time setup
            // ends.
            if (!connecting) {
                close();
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean close() {
        // Unsubscribes and disconnects only while the client is connected, then releases it. The
        // fields are reset even if this throws, so a failed close still leaves the channel marked
        // disconnected.
        boolean result = false;
        try {
            if (client != null && client.isConnected()) {
                client.unsubscribe(callbackTopic);
                client.unsubscribe(responseTopic);
                client.disconnect();
            }
            if (client != null) {
                client.close();
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        client = null;
        connected = false;
        subscribed = false;
        return result;
    }

    @Override
    public int getType() {
        return 1;
    }
}
