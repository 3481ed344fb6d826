/*
 * Callback receiving each clicked panel button and a PTZ flag.
 */
package com.brirotra.smarthome.ui.camera;

import android.view.View;

public interface ControlListener {

	public void onControl(View view, boolean isenablePTZ);

}
