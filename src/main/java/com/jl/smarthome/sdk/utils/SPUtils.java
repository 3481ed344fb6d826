/*
 * Static get and set helpers over Android SharedPreferences, addressed by a file name and a key.
 * Each call opens the named file in private mode. Getters fall back to the supplied default for
 * each key. Setters write through an Editor with commit, so the write is finished before the
 * method returns, and the multi-key setters put all their values in one editor and one commit so
 * they land together.
 */
package com.jl.smarthome.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SPUtils {
	public static int getApplicationIntValue(Context context,
			String fileString, String stringKey, int defaultValues) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		// Returns the default when the key is absent; a key stored with another type throws
		// ClassCastException.
		defaultValues = preferences.getInt(stringKey, defaultValues);
		return defaultValues;
	}

	public static void setApplicationIntValue(Context context,
			String fileString, String stringKey, int stringValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(stringKey, stringValue);
		// commit writes synchronously, and its success flag is ignored, so a failed write goes
		// unnoticed.
		editor.commit();
	}

	public static Boolean getApplicationBooleanValue(Context context,
			String fileString, String stringKey, Boolean defaultValues) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		// getBoolean takes a primitive, so a null default is unboxed and throws
		// NullPointerException.
		defaultValues = preferences.getBoolean(stringKey, defaultValues);
		return defaultValues;
	}

	public static void setApplicationBooleanValue(Context context,
			String fileString, String stringKey, Boolean stringValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// A null stringValue also throws while being unboxed.
		editor.putBoolean(stringKey, stringValue);
		editor.commit();
	}

	public static String getApplicationStringValue(Context context,
			String fileString, String stringKey, String defaultValues) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		defaultValues = preferences.getString(stringKey, defaultValues);
		return defaultValues;
	}

	public static void setApplicationStringValue(Context context,
			String fileString, String stringKey, String stringValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// A null value removes the key, so a later read returns the caller's default.
		editor.putString(stringKey, stringValue);
		editor.commit();
	}

	public static void setApplicationFourIntValue(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringKey3, String stringKey4, int stringValue,
			int stringValue2, int stringValue3, int stringValue4) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// When two of the keys are equal, the later put wins.
		editor.putInt(stringKey, stringValue);
		editor.putInt(stringKey2, stringValue2);
		editor.putInt(stringKey3, stringValue3);
		editor.putInt(stringKey4, stringValue4);
		editor.commit();
	}

	public static int[] getApplicationFourIntValue(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringKey3, String stringKey4, int defaultValues,
			int defaultValues2, int defaultValues3, int defaultValues4) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		defaultValues = preferences.getInt(stringKey, defaultValues);
		defaultValues2 = preferences.getInt(stringKey2, defaultValues2);
		defaultValues3 = preferences.getInt(stringKey3, defaultValues3);
		defaultValues4 = preferences.getInt(stringKey4, defaultValues4);
		// Values come back in key order, and each missing key gets its own default; with only key2
		// stored as 5 and all defaults 0, the result is {0, 5, 0, 0}.
		int[] value = { defaultValues, defaultValues2, defaultValues3,
				defaultValues4 };
		return value;
	}

	public static void setApplicationFourStringValue(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringKey3, String stringKey4, String stringValue,
			String stringValue2, String stringValue3, String stringValue4) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(stringKey, stringValue);
		editor.putString(stringKey2, stringValue2);
		editor.putString(stringKey3, stringValue3);
		editor.putString(stringKey4, stringValue4);
		editor.commit();
	}

	public static void setApplicationTwoStringValue(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringValue, String stringValue2) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(stringKey, stringValue);
		editor.putString(stringKey2, stringValue2);
		editor.commit();
	}

	public static void setApplicationThreeStringValue(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringKey3, String stringValue, String stringValue2,
			String stringValue3) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// As with the other multi-key setters, a null value removes that key instead of storing
		// null.
		editor.putString(stringKey, stringValue);
		editor.putString(stringKey2, stringValue2);
		editor.putString(stringKey3, stringValue3);
		editor.commit();
	}

	public static String[] getApplicationThreeStringValues(Context context,
			String fileString, String stringKey, String stringKey2,
			String stringKey3, String defaultValues, String defaultValues2,
			String defaultValues3) {
		SharedPreferences preferences = context.getSharedPreferences(
				fileString, Context.MODE_PRIVATE);
		// Reads each key on its own; the array holds the three results in key order, with null
		// wherever a key is absent and its default is null.
		defaultValues = preferences.getString(stringKey, defaultValues);
		defaultValues2 = preferences.getString(stringKey2, defaultValues2);
		defaultValues3 = preferences.getString(stringKey3, defaultValues3);
		String[] value = { defaultValues, defaultValues2, defaultValues3, };
		return value;
	}

}
