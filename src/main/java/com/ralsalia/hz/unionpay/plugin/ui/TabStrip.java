/*
 * Builds a horizontal row of equal-width text tabs and highlights one of them by swapping
 * nine-patch backgrounds. The image is picked from the tab's position: left for the first, right
 * for the last, center for the rest, each name starting with the optional prefix. buildTabs fills
 * the tabs list, so it must run before selectTab, resetTabs or getTab.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TabStrip 
{
	private int tabHeight;
	private int tabWidth;
	private Context mContext;
	private String[] labels;
	/**
	 * Holds the tab views in display order. The index of each view picks its edge or center image.
	 */
	private List tabs;
	private LinearLayout tabLayout;
	private LinearLayout.LayoutParams tabParams;
	/**
	 * Goes in front of every image file name, so one strip can use a different set of tab images.
	 */
	private String imagePrefix = "";

	@SuppressWarnings("unchecked")
	public TabStrip(Context context, String[] labels)
	{
		this.tabHeight = (int)(42 * UiConstants.scale);
		this.tabWidth = (int)(96 * UiConstants.scale);
		this.tabs = new ArrayList();
		this.mContext = context;
		this.labels = labels;
		// The fixed total of 300 units is shared out equally, so a scale of 1.5 with 3 labels
		// gives tabs 150 px wide.
		this.tabWidth = (int)(300 * UiConstants.scale / labels.length);
	}
	
	@SuppressWarnings("unchecked")
	public TabStrip(Context context, String[] labels, String prefix, int width)
	{
		this.tabHeight = (int)(42 * UiConstants.scale);
		this.tabWidth = (int)(96 * UiConstants.scale);
		this.tabs = new ArrayList();
		this.imagePrefix = prefix;
		this.mContext = context;
		this.labels = labels;
		// Integer division: a width of 301 with 2 labels gives 150 px per tab, and an empty labels
		// array throws ArithmeticException.
		this.tabWidth = width / labels.length;
	}

	/**
	 * Each call makes a new layout and adds more views to the tabs list.
	 */
	public final LinearLayout buildTabs()
	{
		this.tabLayout = new LinearLayout(this.mContext);
		this.tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		for(int i = 0; i < this.labels.length; i++)
		{
			TextView tab = new TextView(this.mContext);
			tab.setText(this.labels[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(18);
			tab.setTextColor(Color.BLACK);
			this.tabParams = new LinearLayout.LayoutParams(this.tabWidth, this.tabHeight);
			this.tabLayout.addView(tab, this.tabParams);
			tabs.add(tab);
		}

		return this.tabLayout;
	}

	public final void selectTab(TextView selTab)
	{
		// All tabs go back to normal first, so at most one tab stays highlighted.
		this.resetTabs();
		if(selTab != null)
		{
			// A view that is not in the list gets index -1. In a non-empty strip it then gets the
			// center highlight.
			int tabIdx = this.tabs.indexOf(selTab);
			String defaultBg = this.imagePrefix + "tab_center.9.png";
			selTab.setTextColor(Color.WHITE);
			String bgFile;
			// Index 0 is checked first, so a strip with one tab uses the left image even though
			// that tab is also the last.
			if(tabIdx == 0)
				bgFile = this.imagePrefix + "tab_left_h.9.png";
			else
			if(tabIdx == this.tabs.size() - 1)
				bgFile = this.imagePrefix + "tab_right_h.9.png";
			else
				bgFile = this.imagePrefix + "tab_center_h.9.png";
			
			selTab.setBackgroundDrawable(UserInfoView.loadNinePatch(this.mContext, bgFile));
			
		}
	}

	/**
	 * Gives every tab black text and the normal background for its position, using the same
	 * first/last/middle rule as selectTab.
	 */
	public final void resetTabs()
	{
		String defaultBg = this.imagePrefix + "tab_center.9.png";
		for(int i = 0; i < this.tabs.size(); i++)
		{
			TextView tab = (TextView)this.tabs.get(i);
			tab.setTextColor(Color.BLACK);
			String bgFile;
			if(i == 0)
				bgFile = this.imagePrefix + "tab_left.9.png";
			else
			if(i == this.tabs.size() - 1)
				bgFile = this.imagePrefix + "tab_right.9.png";
			else
				bgFile = this.imagePrefix + "tab_center.9.png";
			
			tab.setBackgroundDrawable(UserInfoView.loadNinePatch(this.mContext, bgFile));

		}

	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the list, and so for any index before
	 * buildTabs has run.
	 */
	public final TextView getTab(int index)
	{
		return (TextView)this.tabs.get(index);
	}
}
