package com.brirotra.smarthome.ui.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brirotra.smarthome.ui.BaseActivity;

/**
 * A screen whose content lies over a SlidingMenu: setContentView sets the content,
 * setBehindContentView the menu.
 */
public class SlidingActivity extends BaseActivity implements SlidingActivityBase {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so a setContentView or setBehindContentView reached from
		// there finds the menu and not null.
		slidingMenu = new SlidingMenu(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the layout's own root params are dropped; setContent gives
		// the view MATCH_PARENT.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View v) {
		slidingMenu.setContent(v);
		// The menu is attached to the window only once; later calls only swap the content inside
		// it.
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams lp) {
		// lp is ignored; the menu always fills the behind layer.
		slidingMenu.setMenu(v);
	}

	@Override
	public void setBehindContentView(View v) {
		slidingMenu.setMenu(v);
	}

	@Override
	public void setBehindContentView(int resId) {
		setBehindContentView(getLayoutInflater().inflate(resId, null));
	}

	/** Looks in the content first, then in the menu. */
	@Override
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		if (v == null && slidingMenu.getMenu() != null) {
			v = slidingMenu.getMenu().findViewById(id);
		}
		return v;
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** There is no second menu: the one menu opens. */
	@Override
	public void showSecondaryMenu() {
		slidingMenu.showMenu();
	}

	/** The action bar is not part of the sliding content here. */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
