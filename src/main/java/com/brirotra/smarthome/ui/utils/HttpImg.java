/*
 * Sends one multipart/form-data POST and returns the reply as UTF-8 text. Each text parameter
 * becomes a part named by its key, and each file becomes a part named "file" that carries its raw
 * bytes. A closing delimiter ends the body. A status other than 200 is thrown as an IOException,
 * and the connection is disconnected in every case.
 */
package com.brirotra.smarthome.ui.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以multipart/form-data方式上传文本参数和文件
 */
public class HttpImg {
	private static final String LINE_END = "\r\n";

	/**
	 * @return 服务器返回内容
	 */
	public static String uploadImg(String url, Map<String, String> params, File[] files) throws Exception {
		// A random UUID as the boundary is unlikely to appear inside any part's content.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setReadTimeout(10000);
			// The connect time-out is 3 s and the read time-out, set above, is 10 s.
			conn.setConnectTimeout(3000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=utf-8" + LINE_END + LINE_END
						+ entry.getValue() + LINE_END).getBytes("utf-8"));
			}
			for (File file : files) {
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("utf-8"));
				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				is.close();
				// The CRLF ends the file's bytes so that the next delimiter starts on its own
				// line.
				out.write(LINE_END.getBytes());
			}
			// The delimiter with a trailing "--" marks the last part; with no params and no files,
			// the body is only this line.
			out.write(("--" + boundary + "--" + LINE_END).getBytes());
			out.flush();
			out.close();

			if (conn.getResponseCode() != 200) {
				throw new IOException("upload failed: " + conn.getResponseCode());
			}
			return new String(Request.readStream(conn.getInputStream()), "utf-8");
		} finally {
			conn.disconnect();
		}
	}
}
