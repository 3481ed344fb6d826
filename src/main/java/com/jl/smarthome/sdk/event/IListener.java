/*
 * Marker type with no methods; EventDispatcher stores listeners as this type.
 */
package com.jl.smarthome.sdk.event;

public interface IListener {
	
}
