/*
 * One buffered packet: its header with the byte count, plus the bytes.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

/**
 * 缓冲中的一个数据包(一段PCM音频)
 */
public class CustomBufferData {
	public CustomBufferHead head;
	public byte[] data;
}
