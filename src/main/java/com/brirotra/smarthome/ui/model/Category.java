package com.brirotra.smarthome.ui.model;

import java.util.ArrayList;

/**
 * One group of a grouped list: its name is row 0, its items follow, so getItemCount() counts the
 * name row too.
 */
public class Category<T> {
	private String name;
	private ArrayList<T> items = new ArrayList<T>();

	public Category(String name) {
		this.name = name;
	}

	public void addItem(T item) {
		items.add(item);
	}

	/**
	 * Position 0 is the group name, position n the item n-1.
	 */
	public Object getItem(int position) {
		// For example, items [a, b] give 0 = name, 1 = a, 2 = b, and a count of 3. An empty
		// category still has one row, its name.
		return position == 0 ? name : items.get(position - 1);
	}

	public int getItemCount() {
		return items.size() + 1;
	}
}
