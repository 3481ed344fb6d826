/*
 * Logs to both logcat and one text file per day. The static block runs once, when the class loads:
 * it deletes yesterday's file, creates today's, and fixes logFilePath to today's date for the rest
 * of the process. log then prefixes the time and level name, passes the line to a ConsoleLog and
 * appends it to that file.
 */
package com.jl.smarthome.debug.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog implements Log {

	/**
	 * The # is replaced in the static block by the date formatted as yyyy_MM_dd.
	 */
	private static String logFilePath = "/sdcard/devicehub/log/log_#.txt";
	private static ConsoleLog consoleLog = new ConsoleLog();
	static {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
		String dateStr = sdf.format(date);
		// Date.setDate is lenient, so day 1 minus one rolls back to the last day of the previous
		// month.
		date.setDate(date.getDate() - 1);
		String prevDateStr = sdf.format(date);
		// 删除上一个的log文件
		File prevFile = new File(logFilePath.replace("#", prevDateStr));
		// Only the previous day's file is removed; files from earlier days stay on disk.
		if (prevFile.exists()) {
			prevFile.delete();
		}
		// 创建当前日志文件
		logFilePath = logFilePath.replace("#", dateStr);
		File curFile = new File(logFilePath);
		if (!curFile.exists()) {
			try {
				// Parent directories are created first, because createNewFile throws IOException
				// when they are missing; any failure is only printed.
				curFile.getParentFile().mkdirs();
				curFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void WriteFile(String str) {
		FileWriter writer;
		try {
			// The file is opened in append mode on every call and closed afterwards, so each entry
			// reaches the file before the call returns.
			writer = new FileWriter(logFilePath, true);
			BufferedWriter bw = new BufferedWriter(writer);
			bw.append(str + "\n");
			bw.flush();
			bw.close();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void debug(String tagLevel, String message) {
		log(LogLevel.Debug, tagLevel, message);
	}

	public void error(String tagLevel, String message) {
		log(LogLevel.Error, tagLevel, message);
	}

	public void info(String tagLevel, String message) {
		log(LogLevel.Info, tagLevel, message);
	}

	public void log(LogLevel level, String tagLevel, String message) {
		Date date = new Date();
		synchronized (sdf) {
			message = sdf.format(date) + "[" + level.name() + "]" + message;
		}
		// ConsoleLog still checks LogFactory.debug, but the file write below happens whatever that
		// flag holds.
		consoleLog.log(level, tagLevel, message);
		// This leading newline plus the one WriteFile appends leaves a blank line between entries.
		WriteFile("\n" + message);
	}

	public void verbose(String tagLevel, String message) {
		log(LogLevel.Verbose, tagLevel, message);
	}

	public void warn(String tagLevel, String message) {
		log(LogLevel.Warn, tagLevel, message);
	}

	public void wtf(String tagLevel, String message) {
		log(LogLevel.Assert, tagLevel, message);
	}

}
