package com.brirotra.smarthome.ui.utils;

import com.jl.smarthome.sdk.utils.FieldUtils;

import java.lang.reflect.Field;

/**
 * Writes a field by name, private or inherited ones too.
 */
public class BeanUtils {
	public static void setFieldValue(Object target, String fieldName, Object value) {
		try {
			// A missing field or a value of the wrong type is printed and swallowed, and the
			// target stays unchanged.
			Field f = FieldUtils.findField(target, fieldName);
			f.setAccessible(true);
			f.set(target, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
