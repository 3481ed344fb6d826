/*
 * Tells whether a string is null or has no characters.
 */
package com.brirotra.smarthome.ui.utils;

/**
 * 字符串工具类
 */
public class StringUtils {
	
	public static boolean isEmpty(String str){
		if(str==null||str.equals(""))
			return true;
		else
			return false;
	}
	
}
