/*
 * Packet header; readers use length as the number of valid data bytes.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

/**
 * 缓冲数据包头：起始标记与数据字节数
 */
public class CustomBufferHead {
	public int startcode;
	public int length;
}
