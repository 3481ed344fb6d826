/*
 * Callback for the "callback_2" op, matching the WarnMsg model's tag, and receives a seq string
 * and a WarnMsg.
 */
package com.jl.smarthome.sdk.event.listener.cb;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.WarnMsg;

@OpHandler(ops = { "callback_2" })
public abstract interface WarnMsgListener extends IListener {
	public abstract void onWarnMsgRecv(String seq, WarnMsg warnMsg);
}
