/*
 * Sends form-encoded POST requests to the cloud service. sendPosition queues an upload of a
 * controller's longitude and latitude on a shared pool of ten threads and discards the reply.
 * requestUrl builds the form body from a map, posts it and returns the reply as one line of UTF-8
 * text.
 */
package com.brirotra.smarthome.ui.utils;

import com.brirotra.smarthome.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Request {
	/**
	 * Shared by every sendPosition call; at most ten uploads run at once, and later ones wait in
	 * the pool's queue.
	 */
	static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);
	
	/**
	 * 在线程池中将位置信息上传到云端
	 */
	public static void sendPosition(final String clientid,final double lng,final double lat) {
		fixedThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("shcid", clientid);
					map.put("lng", lng);
					map.put("lat", lat);
					
					String url = "http://"+MyApp.CLOUD_IP+":8888/jlcloud/shc/update_shcposition.do";
					// Exceptions thrown here are printed and dropped, so a failed upload is not
					// retried.
					String ret = Request.requestUrl(url, map);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 以POST表单方式向url提交参数
	 * 
	 * @return 服务器返回内容，失败时为null
	 */
	public static String requestUrl(String strUrl,HashMap<String, Object> params) {
		String url = strUrl;
		String ret = null;
		HttpURLConnection uRLConnection = null;
		InputStream is = null;
		OutputStream os = null;
		String dataprint = "";
		do{
			try {
				URL reqURL = new URL(url);
				// 建立连接
				uRLConnection = (HttpURLConnection) reqURL.openConnection();

				// 可设置请求方式，默认GET
				uRLConnection.setRequestMethod("POST");
				uRLConnection.setReadTimeout(3000);// 读取超时
				uRLConnection.setConnectTimeout(3000);// 连接超时单位ms
				String data = "";

				// Builds key=value pairs joined by '&', with values URL-encoded as UTF-8. For
				// example, shcid "a b" and lng 1.5 give shcid=a+b&lng=1.5, in whatever order the
				// HashMap yields its keys. A null value throws at toString, and the method then
				// returns null.
				Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String value = params.get(key).toString();
					data += key + "=" + URLEncoder.encode(value, "utf-8")
							+ "&";
					// dataprint keeps the raw, unencoded values and feeds only the log lines.
					dataprint += key + "=" + value + "&";
				}
				if (data.endsWith("&")) {
					data = data.substring(0, data.length() - 1);
					dataprint = dataprint.substring(0, dataprint.length()-1);
				}
				uRLConnection.setRequestProperty("Connection", "keep-alive");
				uRLConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				// The encoded body is ASCII, so its byte count equals its character count.
				uRLConnection.setRequestProperty("Content-Length",
						String.valueOf(data.getBytes().length));
				uRLConnection.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
				uRLConnection.setDoOutput(true);
				uRLConnection.setDoInput(true);

				os = uRLConnection.getOutputStream();
				os.write(data.getBytes());
				os.flush();

				// Any status other than 200 leaves ret null, the same result as a thrown
				// exception.
				if (uRLConnection.getResponseCode() == 200) {
					is = uRLConnection.getInputStream();
					byte[] by = readStream(is);
					ret = new String(by, "utf-8");
					ret = ret.replace("\n", "").replace("\r", "");
				}
				System.out.println("upload req=>" + dataprint);
				System.out.println("upload res=>" + ret);
			} catch (Exception ex) {
				System.out.println("upload req=>" + dataprint);
				System.out.println("upload mqtt log failed...");
			}
			finally {
				if (uRLConnection != null) {
					uRLConnection.disconnect();
				}
				if (os != null) {
					try {
						if (is != null) {
							is.close();
						}
						os.close();
					} catch (Exception ex) {
					}
				}
			}
		}while(false);
		return ret;
	}

	/**
	 * 从流中读取数据
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		// Same loop as in HttpUtils: 102400-byte chunks until end of stream, closing the input
		// stream here.
		byte[] buffer = new byte[1024 * 100];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}
}
