/*
 * Fixes AbstractSpinerAdapter's item type to User, adding nothing beyond passing the context to
 * its parent.
 */
package com.brirotra.smarthome.ui.component.dropdown;

import android.content.Context;

import com.brirotra.smarthome.ui.model.User;

public class UserSpinerAdapter extends AbstractSpinerAdapter<User> {

	public UserSpinerAdapter(Context context) {
		super(context);
	}
}
