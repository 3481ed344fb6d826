/*
 * Holds one string, empty by default, that toString returns unchanged.
 */
package com.brirotra.smarthome.ui.component.dropdown;

public class CustemObject {
	public String data = "";

	@Override
	public String toString() {
		return data;
	}
}
