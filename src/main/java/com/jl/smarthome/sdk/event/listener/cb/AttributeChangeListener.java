/*
 * Callback for the "callback_1" op, the same tag the Attribute model carries; it receives a seq
 * string and that Attribute.
 */
package com.jl.smarthome.sdk.event.listener.cb;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Attribute;

@OpHandler(ops = { "callback_1" })
public abstract interface AttributeChangeListener extends IListener {
	public abstract void onAttributeCB(String seq, Attribute attribute);
}
