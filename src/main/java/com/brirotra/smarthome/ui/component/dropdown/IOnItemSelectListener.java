/*
 * Single-method callback that receives an int position, such as a clicked item's.
 */
package com.brirotra.smarthome.ui.component.dropdown;

public interface IOnItemSelectListener{
	public void onItemClick(int pos);
}
