/*
 * Shows one chapter number as a list item. Under theme 1 the constructor also sets a background
 * drawable and colors the text and its shadow with the secondary color resource.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.view.LayoutInflater;
import android.widget.TextView;

import app.reader.ColorIds;
import app.reader.DrawableRes;
import app.reader.LayoutIds;
import app.reader.ViewIds;
import app.bible.db.BibleDatabase;

/**
 * Chapter number list item
 */
public class NumberHolder extends ItemHolder<Integer> {
	protected TextView number = null;
	
	public NumberHolder(LayoutInflater inflater) {
		super(inflater);
		
    	// The theme is read once, when the holder is built, so recycled views keep the look they
    	// were inflated with.
    	if (BibleDatabase.getTheme() == 1) {
	    	itemView.setBackgroundResource(DrawableRes.NUMBER_BACKGROUND);
	
	    	getNumber().setTextColor(getResources().getColor(ColorIds.SECONDARY));
	    	getNumber().setShadowLayer(1.0f, 1.2f, 1.2f, getResources().getColor(ColorIds.SECONDARY));
    	}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.NUMBER;
	}

	public TextView getNumber() {
		// The text view is looked up once and then cached for the holder's lifetime.
		if (number == null) {
			number = itemView.findViewById(ViewIds.PRIMARY_TEXT);
		}
		return number;
	}

	@Override
	public void bind(Integer item) {
		// Binding 3 shows "3.".
		getNumber().setText(item + ".");
	}
}
