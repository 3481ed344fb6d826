/*
 * Talks to a cloud HTTP service with plain GET requests. check runs checkCloud on a new thread and
 * ends the process when the reply carries the refusal marker. getMessageFromCloud builds a query
 * for the last seven days of warning messages and turns the JSON reply into WarnMsg objects. Both
 * go through requestUrl, which returns the body as one line of UTF-8 text, or an empty string when
 * the request fails; requestUrl in turn uses readStream to drain the stream into a byte array.
 */
package com.brirotra.smarthome.ui.utils;

import com.google.gson.reflect.TypeToken;
import com.brirotra.smarthome.ui.model.WarnMsg;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HttpUtils {
	/**
	 * Shared formatter for the stime_ and etime_ query values, each written as date and time to
	 * the second.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns at once, because the check runs on its own thread and its network call never blocks
	 * the caller.
	 */
	public static void check(){
		new Thread(){
			public void run() {
				if(!checkCloud()){
					System.exit(0);
				}
			}
		}.start();
	}
	
	private static boolean checkCloud(){
		String url = "http://cloud.example:8888/jlcloud/client/app.do";
		String ret = requestUrl(url, true, 4000);
		// Only a reply containing the refusal marker gives false; no reply, an empty reply or any
		// other text counts as a pass. Because success is tested first, a reply holding both words
		// still passes.
		if(ret==null||ret.equals("")){
			return true;
		}else if(ret.contains("success")){
			return true;
		}else if(ret.contains("allwillbefailed")){
			return false;
		}
		return true;
	}

	public static ArrayList<WarnMsg> getMessageFromCloud() {
		String shcid = com.jl.smarthome.sdk.config.Config.getConfig().getShcID();  
		ArrayList<WarnMsg> list;
		if (shcid!=null&&!shcid.equals("")) {
			String url = "http://cloud.example:8888";
			url = url+"/jlcloud/warnmsg/list_warnmsg.do?page=0&rows=10000&stime_=@STIME&etime_=@ETIME&shcid=@SHCID";
			Date now = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// The window starts seven days before the current time and ends now.
			calendar.add(Calendar.DATE, -7);
			url = url.replace("@STIME", sdf.format(calendar.getTime())); 
			url = url.replace("@ETIME", sdf.format(now)).replace("@SHCID", shcid);
			String ret = HttpUtils.requestUrl(url, true, 5000);
			Debug.e("msg", "url="+url);
			Debug.e("msg", "ret="+ret);
			// An empty string here means the request failed or returned nothing, so an empty list
			// is returned rather than null.
			if (ret != null && !ret.equals("")) {
				list = (ArrayList<WarnMsg>) GsonUtils.fromJsonType(ret, 
						new TypeToken<ArrayList<WarnMsg>>(){}.getType());
			}else
				list = new ArrayList<WarnMsg>();	
		}else{
			list = new ArrayList<WarnMsg>();
		}
		return list;
    
	}

	public static String requestUrl(String url,boolean isNeedResponse,int readTimeOut){
		String ret = "";
		Date begin = new Date();
		HttpURLConnection uRLConnection = null;
		InputStream is = null;
		try {
			// Only spaces are escaped; every other character in the URL is sent as given.
			url = url.replace(" ", "%20");
			URL reqURL = new URL(url);
			//建立连接
			uRLConnection = (HttpURLConnection) reqURL.openConnection();
			uRLConnection.setConnectTimeout(3000);// 连接超时单位ms
			uRLConnection.setDoInput(true);		
			// -1 selects a read timeout of 3000 ms; any other value is used as milliseconds.
			if(readTimeOut==-1)
				uRLConnection.setReadTimeout(3000);// 读取超时
			else
				uRLConnection.setReadTimeout(readTimeOut);// 读取超时
			uRLConnection.setUseCaches(false);
			uRLConnection.connect();
			is = uRLConnection.getInputStream();
			// When no response is wanted the stream is still opened, which sends the request, but
			// the body is left unread and the empty string is returned.
			if(isNeedResponse){
				byte[] by = readStream(is);
				ret = new String(by,"utf-8");
				ret = ret.replace("\n", "").replace("\r", "");
			}
		} catch (Exception ex) {
			
		}finally {
			if (uRLConnection != null) {
				uRLConnection.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}

		return ret;
		
	}
	/**
	 * 从流中读取数据
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		// Reads in chunks of 102400 bytes until end of stream, and closes the caller's stream here
		// as well.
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
