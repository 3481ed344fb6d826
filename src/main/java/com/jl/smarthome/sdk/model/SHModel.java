/*
 * Serializable base for models like Result and Room, with serialVersionUID fixed at 1.
 */
package com.jl.smarthome.sdk.model;

import java.io.Serializable;

public class SHModel implements Serializable {
	private static final long serialVersionUID = 1L;

}
