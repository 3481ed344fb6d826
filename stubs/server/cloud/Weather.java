package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the weather service the home page asks the cloud for: GET
 * /jlcloud/weather.do?city=NAME answers that city's day from weather.json beside this file
 * ({"city","weather","power","low","high"}), 404 for a city it does not know.
 */
public class Weather implements HttpHandler {
	public static final String PATH = "/jlcloud/weather.do";
	static final String DATA = "stubs/server/cloud/weather.json";

	public void handle(HttpExchange ex) throws IOException {
		String city = null;
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith("city=")) city = URLDecoder.decode(kv.substring(5), "UTF-8");
		}
		JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
		byte[] body;
		int code = 200;
		if (city != null && all.has(city)) {
			JsonObject day = all.getAsJsonObject(city).deepCopy();
			day.addProperty("city", city);
			body = day.toString().getBytes(StandardCharsets.UTF_8);
		} else {
			code = 404;
			body = "unknown city".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
