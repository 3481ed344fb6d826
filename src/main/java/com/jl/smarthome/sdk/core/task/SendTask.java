/*
 * Task that sends one encoded request over the channel and hands over the Result to be filled.
 */
package com.jl.smarthome.sdk.core.task;

import com.jl.smarthome.sdk.channel.Channel;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.protocol.HttpRequest;

/**
 * 发送命令到底层通道
 *
 */
public class SendTask implements Task {

	private Channel channel;
	private Result result;
	private HttpRequest packet;

	public SendTask(Channel channel, HttpRequest packet, Result result) {
		super();
		this.channel = channel;
		this.packet = packet;
		this.result = result;
	}

	@Override
	public boolean execute() {
		boolean enabled = true;
		// The connection is checked again at run time, since the channel can drop between queueing
		// and execution.
		if (channel == null || !channel.isConnected()) {
			enabled = false;
			MessageRes.setResult(result, MessageRes.ERROR_CHANNEL_INVALIDATE);
		} else if(channel.getType() == 0){
			channel.send(packet.getUrl(), result);
		}else if(channel.getType() == 1){
			channel.send(packet.getBody(), result);
		}
		
		return enabled;
	}

}
