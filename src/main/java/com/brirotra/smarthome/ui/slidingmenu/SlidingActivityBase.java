package com.brirotra.smarthome.ui.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by activities that host a SlidingMenu, with a behind view under the content and an
 * optional secondary menu.
 */
public interface SlidingActivityBase {

	/**
	 * Set the behind content view
	 * 
	 * @param v
	 *            The content view to set
	 * @param lp
	 *            Layout parameters for the view
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams lp);

	/**
	 * Set the behind content view
	 * 
	 * @param v
	 *            The content view to set
	 */
	public void setBehindContentView(View v);

	/**
	 * Set the behind content view
	 * 
	 * @param resId
	 *            The layout id of the content view
	 */
	public void setBehindContentView(int resId);

	/**
	 * Get the sliding menu
	 * 
	 * @return The sliding menu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view.
	 */
	public void showSecondaryMenu();

	/**
	 * sliding activity enabled
	 * 
	 * @param slidingActionBarEnabled
	 *            whether the action bar slides with the content
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
