package com.eltanix.uiframwork;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.eltanix.BaseActivity;

/**
 * A screen whose content lies over a sliding menu: the view given to setContentView becomes the
 * {@link SlidingMenu}'s content and the one given to {@link #setBehindContentView(View)} its menu.
 */
public class SlidingFragmentActivity extends BaseActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setContentView(view);
	}

	/** The view shown behind the content: the menu. */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens the menu when it is shut, shuts it when it is open. */
	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** Shuts the menu: the content shows whole. */
	public void showContent() {
		slidingMenu.showContent();
	}
}
