/*
 * Keeps modes in memory, one per id, fed by mode list callbacks that merge each mode and also
 * write the list to the database. It uses the same add, update and refresh pattern as the device
 * cache, but update has no class check.
 */
package com.jl.smarthome.sdk.cache.memory;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.model.Mode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemMode implements ModeListListener {

	public ConcurrentLinkedQueue<Mode> modes = new ConcurrentLinkedQueue<Mode>();

	public MemMode() {
	}

	public boolean add(Mode mode) {
		if (get(mode.getId()) == null) {
			modes.add(mode);
			return true;
		}
		return false;
	}

	public boolean addOrUpdate(Mode mode) {
		if (!this.add(mode)) {
			this.update(mode);
		}
		return false;
	}

	public void clear() {
		modes.clear();
	}

	public Mode get(int id) {
		Iterator<Mode> it = modes.iterator();
		while (it.hasNext()) {
			Mode obj = it.next();
			if (obj.getId() == id) {
				return obj;
			}
		}
		return null;
	}

	@Override
	public void onModeListBack(String topic,ArrayList<Mode> modes) {
		for (Mode mode : modes) {
			addOrUpdate(mode);
			// The whole incoming list is passed on each pass of the loop, so a list of n modes is
			// written n times.
			DBManager.getInstance().Mode_AddOrUpdate(modes);
		}
	}

	public boolean refresh(ArrayList<Mode> modes) {
		this.modes.clear();
		// The cache is replaced by the given list as it stands, and ids in that list are not
		// checked for duplicates.
		this.modes.addAll(modes);
		return false;
	}

	public boolean update(Mode mode) {
		Mode cur = get(mode.getId());
		// Removing and then adding puts the new mode at the tail of the queue.
		modes.remove(cur);
		modes.add(mode);
		return true;
	}

}
