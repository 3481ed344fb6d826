/*
 * Builds a text description of the phone and the app, and uploads it with crash or log files to
 * the cloud server over HTTP. getPhoneInfo joins "key:value<BR/>" entries for package, build,
 * screen, CPU, memory and app version, using the Activity given to the constructor. Both upload
 * paths put that text into the descriptor field of a JSON template and send it with files through
 * HttpImg.uploadImg. addDebugInfo scans a log folder and renames each file the server accepts so
 * the next scan skips it. upload sends a caller-given list of files in one request.
 */
package com.brirotra.smarthome.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.update.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BugfreeInfo {

	/**
	 * Fills the time_ field: in upload always, and in addDebugInfo only when a log file gives no
	 * opdatetime value.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Activity context;
	public BugfreeInfo(Activity context) {
		this.context = context;
	}

	/**
	 * Returns true once the folder scan ends, even if some or all files failed to upload; an
	 * exception outside the per-file block, such as when the folder cannot be listed, leaves it
	 * false.
	 */
	public boolean addDebugInfo() {
		boolean result = false;
		try {
			String http = "http://" + MyApp.CLOUD_IP + ":8888/jlcloud/app/add_crashinfo.do";
			Log.e("add debug info", http);

			String info = getPhoneInfo();
			// The @P placeholders are filled by plain string replacement: shcid becomes empty,
			// descriptor the phone info and os "Android", while @P4 is left for each file to fill.
			String json = "{\"shcid\":\"@P1\",\"descriptor\":\"@P2\",\"os\":\"@P3\",\"time_\":\"@P4\",\"info\":\"\"}";
			json = json.replace("@P1", "");
			json = json.replace("@P2", info);
			json = json.replace("@P3", "Android");

			// Falls back to "/sdcard/" when external storage is not mounted; either way the log
			// folder is created if it is missing.
			String path = "/sdcard/";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory().getPath();
			}
			path += "/brirotra/log/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			for (File f : dir.listFiles()) {
				BufferedReader br = null;
				try {
					Map<String, String> params = new HashMap<String, String>();
					// Each file starts from its own copy of the template, so a time filled in for
					// one file never carries over to the next.
					String tmpjson = json;
					// Only names ending "_.txt" are sent; after a success, every underscore is
					// removed from the name, e.g. "crash_2_.txt" becomes "crash2.txt", which no
					// longer matches.
					if (f.getName().endsWith("_.txt")) {
						br = new BufferedReader(new FileReader(f));
						String line = br.readLine();
						while (line != null) {
							if (line.contains("=")) {
								String[] arr = line.split("=");
								// A line with more than one "=" splits into more than two parts
								// and is skipped, e.g. "opdatetime=12:00" is used but
								// "opdatetime=a=b" is not.
								if (arr.length == 2) {
									String key = arr[0];
									String value = arr[1];
									if (key.equals("opdatetime")) {
										// Only the first opdatetime line counts, since @P4 is gone
										// after the first replacement.
										tmpjson = tmpjson.replace("@P4", value);
									}
								}
							}
							line = br.readLine();
						}
						if (tmpjson.contains("@P4")) {
							tmpjson = tmpjson.replace("@P4", sdf.format(new Date()));
						}
						params.put("data", tmpjson);
						String ret = HttpImg.uploadImg(http, params, new File[]{f});
						// Any reply containing "success" counts as accepted.
						if (ret.contains("success")) {
							f.renameTo(new File(path + f.getName().replace("_", "")));
						}
					}
				} catch (Exception e) {
					// A failed file is logged and the loop goes on with the next file.
					Log.e("add debug info", f.getName() + " upload file!");
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (Exception ex) {
						}
					}
				}
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Unlike addDebugInfo, all given files go in one request to a different URL, stamped with the
	 * current time; a null or empty list gives false without a request, and any exception also
	 * gives false.
	 */
	public boolean upload(String msg, List<String> path) {
		boolean result = false;
		try {
			String http = "http://" + MyApp.CLOUD_IP + "/shcloud/app/add_crashinfo.do";
			Log.e("bugfree", http);

			String info = getPhoneInfo();
			Map<String, String> params = new HashMap<String, String>();
			String json = "{\"shcid\":\"@P1\",\"descriptor\":\"@P2\",\"os\":\"@P3\",\"time_\":\"@P4\",\"info\":\"\"}";
			json = json.replace("@P1", "");
			json = json.replace("@P2", info);
			json = json.replace("@P3", "Android");
			json = json.replace("@P4", sdf.format(new Date()));
			params.put("data", json);

			if (path != null && path.size() > 0) {
				File[] files = new File[path.size()];
				for (int i=0; i<path.size(); i++) {
					files[i] = new File(path.get(i));
				}
				String ret = HttpImg.uploadImg(http, params, files);
				result = ret.contains("success");
			} else {
				result = false;
			}
		} catch (Exception e) {
		}

		return result;
	}

	public String getPhoneInfo(){
		String info = "";
		info += "package:" + context.getPackageName() + "<BR/>";
		info += "MANUFACTURER:" + Build.MANUFACTURER + "<BR/>";
		info += "BRAND:" + Build.BRAND + "<BR/>";
		info += "MODEL:" + Build.MODEL + "<BR/>";
		info += "VERSION.SDK:" + Build.VERSION.SDK + "<BR/>";
		info += "VERSION.RELEASE:" + Build.VERSION.RELEASE + "<BR/>";

		info = info + "resolution:" + getHeightAndWidth() + "<BR/>";
		info = info + "cpu:" + getCpuInfo() + "<BR/>";
		info = info + "memory:" + getAvailMemory() + "/" + getTotalMemory() + "<BR/>";
		info = info + "AppVersion:" + Config.getVerCode(context) + "<BR/>";

		try {
			// If reading the application meta-data throws, the appinnerver entry is left out and
			// the rest of the info is still returned.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			info += "appinnerver:" + appInfo.metaData.getString("netvox_version") + "<BR/>";
		} catch (Exception e) {
		}

		return info;
	}

	//获取可用内存大小
    private String getAvailMemory() { 
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi); 
		// Formatter turns the byte count into readable text such as "1.50 GB".
		return android.text.format.Formatter.formatFileSize(context, mi.availMem);
	} 
    
    //获取总内存大小
	private String getTotalMemory() {
		String path = "/proc/meminfo";// 系统内存信息文件
		String line;
		String[] arrayOfString;
		long initial_memory = 0;

		try {
			FileReader localFileReader = new FileReader(path);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			// The first line of /proc/meminfo is the total, e.g. "MemTotal:  3900000 kB" splits
			// into ["MemTotal:", "3900000", "kB"], so index 1 holds the size in KB.
			line = localBufferedReader.readLine();// 读出第一行，系统总内存大小

			arrayOfString = line.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(line, num + "\t");
			}

			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			localBufferedReader.close();

		} catch (IOException e) {
		}
		// If the file cannot be read, the size stays 0 and is formatted as zero.
		return android.text.format.Formatter.formatFileSize(context,
				initial_memory);// Byte转换为KB或者MB，内存大小规格化
	}

	public String getHeightAndWidth() { 
		DisplayMetrics dm = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();	
		display.getMetrics(dm); 

		// Returns the display width and height in pixels, e.g. "1080*1920".
		int wide = display.getWidth();
		int high = display.getHeight();
		return wide + "*" + high;
	}
	
	private String getCpuInfo(){
		String path = "/proc/cpuinfo";
		String line = "";
		String[] cpuInfo = {"", ""};
		String[] arrayOfString;
		
		try {
			FileReader fr = new FileReader(path);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			line = localBufferedReader.readLine();
			
			// From the first line, tokens from index 2 on are joined with trailing spaces, e.g.
			// "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 ".
			arrayOfString = line.split("\\s+");
			for(int i = 2; i < arrayOfString.length;i++){
				cpuInfo[0] += arrayOfString[i]+" ";
			}
			
			line = localBufferedReader.readLine();
			arrayOfString = line.split("\\s+");
			// Takes the third token of the second line, e.g. "processor : 0" gives "0", so the
			// result reads "ARMv7 rev 1 -0".
			cpuInfo[1] += arrayOfString[2];
			
			localBufferedReader.close();
			
		} catch (IOException e) {
		}
		
		// On an IOException, any part not yet read stays empty, so a failure before the first line
		// gives just "-".
		return cpuInfo[0] + "-" + cpuInfo[1];
	}
}
