/*
 * Fixes AbstractSpinerAdapter's item type to String and forwards the context unchanged.
 */
package com.brirotra.smarthome.ui.component.dropdown;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
	public NormalSpinerAdapter(Context mContext){
		super(mContext);
	}
}
