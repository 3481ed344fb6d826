/*
 * FIFO of packets guarded by the object's monitor: producers append at the tail, the reader takes
 * from the head and gets null when empty.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

import java.util.LinkedList;

/**
 * 线程安全的先进先出数据缓冲：底层回调线程写入，播放线程取出
 */
public class CustomBuffer {
	private final LinkedList<CustomBufferData> list = new LinkedList<CustomBufferData>();

	public synchronized void addData(CustomBufferData data) {
		list.addLast(data);
	}

	/** 取出最早的数据包，没有时返回null */
	public synchronized CustomBufferData RemoveData() {
		return list.isEmpty() ? null : list.removeFirst();
	}

	public synchronized void ClearAll() {
		list.clear();
	}
}
