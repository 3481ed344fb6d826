/*
 * Joins the transport, the protocol, the task pool and event dispatch into one SDK entry point.
 * init() builds the parts and starts them, and start() then loads the cache. send() encodes a
 * request and queues a SendTask. Incoming channel messages pass through the message bus to
 * onMessage, which decodes them and publishes them to listeners. shutdown() stops the parts again.
 */
package com.jl.smarthome.sdk.core;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.cache.CacheFacade;
import com.jl.smarthome.sdk.channel.Channel;
import com.jl.smarthome.sdk.channel.ChannelListener;
import com.jl.smarthome.sdk.channel.ChannelManager;
import com.jl.smarthome.sdk.channel.MessageListener;
import com.jl.smarthome.sdk.core.task.SendTask;
import com.jl.smarthome.sdk.core.task.TaskExecutor;
import com.jl.smarthome.sdk.event.EventDispatcher;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.event.dispatch.MessageDispatcherFacade;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.protocol.HttpRequest;
import com.jl.smarthome.sdk.protocol.Protocol;
import com.jl.smarthome.sdk.protocol.ProtocolFactory;

import java.util.HashMap;
import java.util.UUID;

public class Framework implements ChannelListener,MessageListener, com.jl.smarthome.sdk.event.MessageListener{

	private Channel channel;
	private ChannelManager manager;
	private Protocol protocol;
	private MessageDispatcherFacade msgBus;
	private EventDispatcher dispatcher;
	private TaskExecutor taskQueue;
	private CacheFacade cache; 
	public void init() {
		// Runs first so that the op-to-listener table exists before any message is dispatched.
		ClassScanner.init();
		protocol = ProtocolFactory.create();
		msgBus = new MessageDispatcherFacade();
		dispatcher = new EventDispatcher();
		taskQueue = new TaskExecutor();
		manager = new ChannelManager();
		cache = new CacheFacade();
		dispatcher.clearPersistent();
		msgBus.setHandler(this);
		msgBus.start();
		taskQueue.start();
		// Both callbacks are set before manager.start() so that no early message or channel change
		// is lost.
		manager.setMessageListener(this);
		manager.setListener(this);
		manager.start();
		// The channel is read after start; onChannelChanged replaces it later.
		channel = manager.getCurrentChannel();
	}
	
	public void start() {
		cache.init(dispatcher);
	}
	/**
	 * 关闭框架
	 */
	public void shutdown() {
		cache.destroy(dispatcher);
		dispatcher.clearPersistent();
		msgBus.stop();
		taskQueue.stop();
		manager.stop();
	}
	
	private boolean ensureChannel() {
		boolean enabled = true;
		if(channel == null || !channel.isConnected() ) {
			enabled = false;
			RawMsg msg = new RawMsg();
			msg.setMsgId("fw_channel_status");
			msg.setTag(-1);
			// Listeners get fw_channel_status with tag -1 to learn that no usable channel exists.
			dispatcher.publish(msg);
		}
		return enabled;
	}
	/**
	 * @param map 请求参数, op_name 为操作名称
	 * @return 带有seq与op的结果
	 */
	public Result send(HashMap<String, Object> map) {
		// The random uuid is put into the map before encoding, so the request carries the same seq
		// as the returned Result.
		String seq = UUID.randomUUID().toString();
		map.put("uuid", seq);
		HttpRequest request = protocol.encode(map);
		Result result = new Result();
		result.setSeq(seq);
		// The map must contain op_name, or toString() throws.
		result.setOp(map.get("op_name").toString());
		if(ensureChannel()) {
			SendTask sendTask = new SendTask(channel, request, result);
			taskQueue.submit(sendTask);
		} else {
			MessageRes.setResult(result, MessageRes.ERROR_CHANNEL_INVALIDATE);
		}
		// The Result is returned before the task runs; SendTask fills it in later on a worker
		// thread.
		return result;
	}

	@Override
	public void onChannelChanged(Channel oldChannel, Channel newChannel) {
		channel = newChannel;
		RawMsg msg = new RawMsg();
		msg.setMsgId("fw_connect");
		// The channel type becomes the tag of fw_connect; a null newChannel throws here.
		msg.setTag(newChannel.getType());
		dispatcher.publish(msg);
		Debug.d("framework", channel.toString());
	}
	
	public void addListener(IListener l) {
		dispatcher.addPersistent(l);
	}
	
	@Override
	public void onChannelMessage(RawMsg message) {
		msgBus.enqueue(message);
	}

	@Override
	public void onMessage(RawMsg message) {
		// The decoded value becomes the tag that dispatch passes to listener callbacks along with
		// the seq.
		message.setTag(protocol.decode(message));
		dispatcher.publish(message);
	}
	/**
	 * 让主线程也执行message的消息
	 */
	public void postMessage(RawMsg message) {
		dispatcher.postToHandler(message);
	}
	
	/**
	 * 底层连接通道是否可用
	 */
	public boolean isConnected() {
		return channel != null && channel.isConnected();
	}
	/**
	 * @return 	-1 无连接, 否则为当前通道类型 0 或 1
	 */
	public int getStatus() {
		// A channel of type 0 gives 0 and type 1 gives 1; a null channel or any other type gives
		// -1.
		return channel != null && channel.getType() == 0 ? 0 : (channel != null && channel.getType() == 1 ? 1 : -1);
	}
	
	public void removeListener(IListener listener) {
		dispatcher.removePersistent(listener);
	}
	
	public QueueStatus getQueueStatus() {
		QueueStatus status = new QueueStatus();
		status.taskCount = taskQueue.pendingCount();
		status.listenerCount = dispatcher.listenerCount();
		status.busCount = msgBus.getPendingCount();
		return status;
	}
	
	public CacheFacade getCache() {
		return cache;
	}
	
	public void flush() {
		manager.tryRoute();
	}
	
}
