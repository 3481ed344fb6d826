/*
 * Declares one operation taking an origin and a target index.
 */
package com.brirotra.smarthome.ui.camera;

public interface CameralSwapable {

	public void swapCameral(int originIndex, int targetIndex);
}
