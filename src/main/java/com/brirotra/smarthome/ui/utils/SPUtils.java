/*
 * Reads and writes single or grouped string, boolean and int values in named SharedPreferences
 * files opened in MODE_PRIVATE. Each setter gets an editor, puts its values and calls commit,
 * which writes to disk synchronously on the calling thread; the commit result is ignored. Each
 * getter takes the value to return when the key is absent, so callers choose their own defaults.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
	public static void setApplicationStringValue(Context context,
			String fileName, String key, String value) {
		// Passing null as the value removes the key, since SharedPreferences treats a null string
		// put as a removal.
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getApplicationStringValue(Context context,
			String fileName, String key, String value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// The default is returned only when the key is missing; a key stored with another type
		// throws ClassCastException instead.
		String strResult = preference.getString(key, value);
		return strResult;
	}

	public static void setApplicationBooleanValue(Context context,
			String fileName, String key, Boolean value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// value is a Boolean and is unboxed here, so passing null throws NullPointerException.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean getApplicationBooleanValue(Context context,
			String fileName, String key, Boolean value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A null default throws NullPointerException when unboxed, even if the key exists.
		Boolean strResult = preference.getBoolean(key, value);
		return strResult;
	}

	public static void setApplicationIntValue(Context context, String fileName,
			String key, int value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * All four ints are put into one editor and saved by a single commit, so one disk write covers
	 * them.
	 */
	public static void setApplicationFourIntValue(Context context,
			String fileName, String key1,String key2,String key3,String key4, int value1,int value2,
			int value3,int value4) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key1, value1);
		editor.putInt(key2, value2);
		editor.putInt(key3, value3);
		editor.putInt(key4, value4);
		editor.commit();
	}

	public static int getApplicationIntValue(Context context, String fileName,
			String key, int value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		int iResult = preference.getInt(key, value);
		return iResult;
	}
	public static int[] getApplicationFourIntValue(Context context, String fileName,
			String key1,String key2,String key3,String key4, int value1,int value2,int value3,int value4) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		int iResult1 = preference.getInt(key1, value1);
		int iResult2 = preference.getInt(key2, value2);
		int iResult3 = preference.getInt(key3, value3);
		int iResult4 = preference.getInt(key4, value4);
		// Results keep key order, index 0 for key1 through index 3 for key4, and each falls back
		// to its own default.
		int[] resultArray = {iResult1,iResult2,iResult3,iResult4};
		return resultArray;
	}
	
	/**
	 * As with the four-int setter, the three strings share one editor and one commit.
	 */
	public static void setApplicationThreeStringValue(Context context,
			String fileName, String key1,String key2,String key3,String value1,String value2,String value3) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key1, value1);
		editor.putString(key2, value2);
		editor.putString(key3, value3);
		editor.commit();
	}
	
	public static void setApplicationTwoStringValue(Context context,
			String fileName, String key1,String key2,String value1,String value2) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key1, value1);
		editor.putString(key2, value2);
		editor.commit();
	}
	
	public static void setApplicationFourStringValue(Context context,
			String fileName, String key1,String key2,String key3,String key4,String value1,String value2,String value3,String value4) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key1, value1);
		editor.putString(key2, value2);
		editor.putString(key3, value3);
		editor.putString(key4, value4);
		editor.commit();
	}
	
	public static String[] getApplicationThreeStringValues(Context context, String fileName,
			String key1,String key2,String key3,String value1,String value2,String value3) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		String result1 = preference.getString(key1, value1);
		String result2 = preference.getString(key2, value2);
		String result3 = preference.getString(key3, value3);
		
		// Index 0 to 2 hold the values for key1 to key3, each falling back to its matching
		// default.
		String[] result = {result1,result2,result3};
		return result;
	}
	
	
}
