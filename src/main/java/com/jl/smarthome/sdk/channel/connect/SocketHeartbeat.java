/*
 * Keeps a TCP connection to the controller address from Config on port 5012 and turns the received
 * text into packets. start launches KeepAliveThread, which connects while no socket exists and
 * otherwise probes the socket every second, reporting loss to the Channel and the
 * ConnectionLostListener. connect opens the socket, starts a HeartbeatSendThread that writes
 * HEARTBEAT_MSG every five seconds, and then reads: bytes are decoded as UTF-8 into a buffer, and
 * extractMessages passes each balanced {...} packet to the callback as a RawMsg. missCount is
 * shared state: every read resets it, and the send thread raises it and reconnects when it passes
 * MAX_MISSES. stop shuts down both threads and closes the socket.
 */
package com.jl.smarthome.sdk.channel.connect;

import android.util.Log;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.channel.Channel;
import com.jl.smarthome.sdk.channel.ConnectionLostListener;
import com.jl.smarthome.sdk.channel.MessageListener;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.RawMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Stack;

public class SocketHeartbeat implements Heartbeat {
	private Socket socket = null;
	/**
	 * Sent unchanged as text by each send thread every five seconds.
	 */
	private static String HEARTBEAT_MSG = "0200070007";
	private HeartbeatSendThread sendThread = null;
	/**
	 * Read from Config at construction and again at each connect, so a changed controller address
	 * takes effect on the next connection.
	 */
	private String host = Config.getConfig().getShcIp();
	private int port = 5012;
	private KeepAliveThread keepAliveThread = null;
	
	private ConnectionLostListener lostListener;
	private boolean connected;
	private Channel stateListener;
	public SocketHeartbeat(Channel stateListener,ConnectionLostListener lostListener) {
		
		this.lostListener = lostListener;
		this.stateListener = stateListener;
	}

	private static String START_MARK = "{";
	private static int START_MARK_LENGTH = START_MARK.length();
	/**
	 * Returns the index of the closing bracket that balances the first "{", or -1 when the text is
	 * null, empty, unbalanced or still incomplete. Brackets inside quoted strings are not counted.
	 * For "{"a":[1]}x" it returns 8.
	 */
	private static int findMessageEnd(String pack) {
		if (pack == null || pack.equals("")) {
			return -1;
		} else {
			int endMark = -1;

			Stack<Character> markStack = new Stack<Character>();
			int length = pack.length();
			char bracket;
			boolean quoted = false;
			for (int i = pack.indexOf(START_MARK); i >= 0 && i < length; i++) {
				bracket = pack.charAt(i);
				if (quoted) {
					// A backslash inside quotes skips the next character, so an escaped quote does
					// not end the string.
					if (bracket == '\\') {
						i++;
					} else if (bracket == '"') {
						quoted = false;
					}
					continue;
				}
				if (bracket == '"') {
					quoted = true;
				}
				if (bracket == '[') {
					markStack.push(']');
				}
				if (bracket == '{') {
					markStack.push('}');
				}
				if (bracket == '}' || bracket == ']') {
					// The scan starts at the first "{", so the stack is never empty here.
					Character peek = markStack.pop();
					if (bracket == peek) {
						if (markStack.isEmpty())// 刚好遇到同量的要结束的配对符号时，则表示此包是完整的
						{
							endMark = i;
							break;
						}
					} else {
						// A closing bracket of the wrong kind stops the scan with endMark still
						// -1, so "{]" is reported as not complete.
						break;
					}
				}
			}
			return endMark;
		}
	}

	/**
	 * Cuts every complete packet out of the buffer and hands each to the callback. For a buffer
	 * holding {"a":1}{"b" it delivers {"a":1} and leaves {"b" for a later read to complete.
	 */
	private void extractMessages(StringBuffer buffer) {
		int endMark;
		int beginIndex = buffer.indexOf(START_MARK); // 开始索引
		if (beginIndex >= 0) {

			endMark = findMessageEnd(buffer.toString());
			// findMessageEnd scans from the first "{", so text in front of it does not count.
			if (endMark > beginIndex) {
				// START_MARK_LENGTH-1 is 0 for the one-character mark, so the packet runs from its
				// opening brace through endMark inclusive.
				String pack = buffer.substring(beginIndex+START_MARK_LENGTH-1, endMark + 1);
				System.out.println("pack:" + pack);
				try {
					// With no callback the packet is still deleted, so it is dropped rather than
					// kept.
					if(callback!=null){
						RawMsg msg = new RawMsg();
						msg.setSeq("message");
						msg.setMsgId("callback");
						msg.setTag(pack);
						callback.onChannelMessage(msg);
					}
					buffer.delete(beginIndex, endMark + 1); // 删除已经处理的数据
				} catch (Exception ex) {
					// The packet is removed even when the listener throws, so a failing packet is
					// not parsed again on every read.
					buffer.delete(beginIndex, endMark + 1); // 删除已经处理的数据
				}
				// 剩下的数据继续循环解析数据
				extractMessages(buffer);
			} else {
				// 数据不完整，退出循环，读取下一个网络包
			}
		}
	}


	private MessageListener callback;

	@Override
	public void start() {
		keepAliveThread = new KeepAliveThread();
		keepAliveThread.start();

	}

	@Override
	public void setCallback(MessageListener callback) {
		this.callback = callback;
	}

	@Override
	public void stop() {
		if (keepAliveThread != null) {
			keepAliveThread.shutdown();
		}

		if (sendThread != null) {
			sendThread.shutdown();
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

	}
	
	/**
	 * Runs on the calling thread until the read loop ends. That happens on end of stream, on a
	 * read error, or when the socket is closed by stop, closeSocket or another connect.
	 */
	public void connect(){
		InputStream in = null;
		OutputStreamWriter writer = null;
		Socket s = null;
		HeartbeatSendThread st = null;
		
		host =  Config.getConfig().getShcIp();
		Log.e("hb", "connect...."+host+","+port);
		try {
			// Closing the previous socket makes any read loop still blocked on it fail, so that
			// earlier call runs its own cleanup.
			closeSocket();
			socket = s = new Socket(host, port);
			// Reads effectively never time out, so a dead link is found by heartbeat misses and
			// the keep-alive probe instead.
			s.setSoTimeout(Integer.MAX_VALUE);
			s.setKeepAlive(true);
			missCount = 0;
			writer = new OutputStreamWriter(s.getOutputStream());
			// Only one send thread serves the socket at a time, so the previous one is told to
			// stop.
			if (sendThread != null) {
				sendThread.shutdown();
			}
			sendThread = st = new HeartbeatSendThread(writer);
			st.start();
			in = s.getInputStream();
			connected = true;
			StringBuffer buffer = new StringBuffer();
			int len = 0;
			byte[] buf = new byte[1024];
			
			byte[] left = null;
			while ((len = in.read(buf)) > 0) {
				missCount = 0;
				int valid = len;
				byte[] realdata ;
				if(left!=null){
					// len now counts the carried bytes plus this read, so every offset below
					// indexes realdata rather than buf.
					len = len + left.length;
					realdata = new byte[len];
					for(int i=0; i<left.length; i++){
						realdata[i] = left[i];
					}
					
					for(int i=0; i<len-left.length; i++){
						realdata[left.length+i] = buf[i];
					}
					left = null;
				}else{
					realdata = buf;
				}
				
				// 只解码完整的UTF-8字节，剩余字节留到下一次读取
				valid = Utf8Bytes.validLength(realdata, len);
				String d = new String(realdata, 0, valid,"UTF-8");
				buffer.append(d);

				extractMessages(buffer);
				// Trailing bytes that did not form a whole character are carried over. For
				// example, len 1024 with valid 1022 keeps 2 bytes and prepends them to the next
				// read.
				int lefts = len - valid;
				if(lefts>0){
					left = new byte[lefts];
					for(int i=0; i<left.length; i++){
						left[i] = realdata[valid + i];
					}
				}
				
			} // 接收一段数据的循环结束标志
		} catch (Exception e) { 
			e.printStackTrace();
		} finally {
			// Clears the connection state and releases all resources however the loop ended,
			// including the send thread for this socket. A socket and send thread that a reconnect
			// has put in place meanwhile are left alone.
			connected = false;
			if(in!=null){
				try {
					in.close();
				} catch (Exception e) {
				};
			}
			if(writer!=null){
				try {
					writer.close();
				} catch (Exception e) {
				};
			}
			if(s!=null){
				try {
					s.close();
				} catch (Exception e) {
				};
			}
			if(st!=null){
				try {
					st.shutdown();
				} catch (Exception e) {
				}
			}
		}	
	}

	class HeartbeatSendThread extends Thread {
		private boolean running = false;
		public OutputStreamWriter writer = null;

		public HeartbeatSendThread(OutputStreamWriter writer) {
			running = true;
			this.writer = writer;
		}

		public void shutdown() {
			running = false;
			this.interrupt();
		}

		@Override
		public void run() {
			// Each read from the peer resets missCount, so a reconnect happens after about
			// MAX_MISSES+1 sleeps (about 25 seconds) in which the peer sent nothing.
			while (running) {
				if (writer != null) {
					try {
						writer.write(HEARTBEAT_MSG);
						writer.flush();
					} catch (IOException e) {
					}
				}
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
				}
				missCount++;
				Log.e("HBCount",""+missCount);
				if (missCount > MAX_MISSES) {
					missCount = 0;
					// connect() runs on this thread and shuts this thread down as the current
					// sendThread. The thread then serves the new socket's read loop and leaves its
					// own loop once connect returns.
					SocketHeartbeat.this.connect();
				}
			}
		}

	}

	private static int MAX_MISSES = 4;// 心跳计数超过此值时重连tcp socket
	
	private int missCount;

	class KeepAliveThread extends Thread {
		private boolean running = false;

		public KeepAliveThread() {
			running = true;
		}

		public void shutdown() {
			running = false;
			this.interrupt();
		}

		@Override
		public void run() {
			while (running) {
				try {
					// socket is never cleared after a connection ends, so it is null only before
					// the first connect; after that, this thread probes instead of connecting.
					if (socket == null) {
						connect();
					} else {
						try {
							// Urgent data fails once the socket is closed or broken, so loss is
							// reported on every one-second pass until a new socket is in place.
							socket.sendUrgentData(0xFF);
						} catch (Exception ex) {
							Debug.e("msg",">>>>>>>>>>>inner socket lost");
							stateListener.setConnected(false);
							if(lostListener!=null){
								lostListener.onConnectionLost();
							}
						}
					}
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}
		}
	}
	
	/**
	 * Only closes the socket; the field keeps it, and the keep-alive probe then reports it as
	 * lost.
	 */
	public void closeSocket(){
		if(socket!=null){
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
	
	
}
