/*
 * Network helpers for finding a controller on the local Wi-Fi. getLocalIp gives the first three
 * octets of the phone's Wi-Fi address. isLanDevice tests one address with a short TCP connect and
 * then sends a get_version request through fetchUrl, which reads the whole response with
 * readStream. Most failures are swallowed and come back as an empty string or false.
 */
package com.jl.smarthome.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Date;

public class NetUtils {


    // 获取本地IP的前三段
    public static String getLocalIp() {

        // Needs the context held by Config, and looks up the Wi-Fi service on every call.
        WifiManager wifiManager = (WifiManager) Config.getConfig().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // Zero means there is no Wi-Fi address, and a fixed text is returned instead, which
        // callers must not treat as an address prefix.
        if (ipAddress == 0)
            return "未连接wifi";
        // The int keeps the first octet in its low byte, so 0x0101A8C0 gives "192.168.1.", with
        // the trailing dot and no fourth octet.
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + ".";
        Debug.e("msg", "ippppppppp=" + ip);
        return ip;
    }

    /**
     * 获取字符流，UTF-8方式编码
     */
    public static String fetchUrl(String uri) {
        String ret = "";
        InputStream is = null;
        HttpURLConnection connection = null;
        Date begin_fetch_time = new Date();
        Debug.i("channel", uri);
        try {
            // Only spaces are escaped; every other character goes into the URL unchanged.
            uri = uri.replace(" ", "%20");
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            // Allows two seconds to connect and one second between reads; a timeout ends in the
            // empty result.
            connection.setConnectTimeout(2000);// 两秒超时
            connection.setDoInput(true);
            connection.setReadTimeout(1000);
            connection.setUseCaches(false);
            connection.connect();
            is = connection.getInputStream();
            Log.e("msg", uri);
            byte[] result = readStream(is);


            // Line breaks are stripped so the body comes back as one line; ret is set only after
            // the full read, so any failure returns "".
            ret = new String(result, "utf-8").replace("\n", "").replace("\r",
                    "");


        } catch (Exception e) {

        } finally {
            if (connection != null) {

                connection.disconnect();

            }

            try {
                if (is != null) {

                    is.close();

                }
            } catch (Exception e) {
            }
        }


        return ret;
    }

    /**
     * Reads to the end of the stream in 100 KB chunks and closes the input itself on success, so
     * the later close in fetchUrl finds it already closed.
     */
    public static byte[] readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024 * 100];
        int i = -1;
        while ((i = input.read(bytes)) != -1) {
            output.write(bytes, 0, i);
        }
        output.close();
        input.close();
        return output.toByteArray();
    }


    public static boolean isLanDevice(String ip) {
        boolean result = false;
        Socket sock = null;
        try {

            Debug.e("SDK", "===============try lan ip=======" + ip);

            sock = new Socket();
            // A 50 ms TCP connect to port 5012 rules out unreachable hosts before the slower HTTP
            // request, which goes to the default HTTP port.
            sock.connect(new InetSocketAddress(ip, 5012), 50);
            sock.close();

            String url = "http://" + ip + "/req.cgi?request_id=search&user_name=demouser&timestamp=19235541111&sign=sign&data={\"op_name\":\"get_version\"}";
            String res = fetchUrl(url);
            // The host counts only if the reply contains the configured ShcID; a null ID throws,
            // and that is reported as false.
            if (res.contains(Config.getConfig().getShcID())) {
                Debug.e("SDK", "===============find lan ip=======" + ip);

                result = true;
            }
        } catch (Exception e) {
            result = false;
        } finally {
            // Closes the socket here when connect threw before reaching the close above.
            try {
                if (sock != null)
                    sock.close();
            } catch (Exception e) {
            }
        }


        return result;
    }


}
