package com.brirotra.smarthome.ui.speek;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recogniser's JSON result: "ws" holds the words, each with its candidates in "cw".
 */
public class JsonParser {

	/**
	 * Joins the first candidate of each word; what does not parse is left out.
	 */
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only the top candidate of each word is kept; a word with an empty "cw" throws
				// and ends the loop.
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			// Words read before the failure are still returned; malformed input with none read
			// gives "".
			e.printStackTrace();
		}
		return ret.toString();
	}
}
