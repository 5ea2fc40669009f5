package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;

import app.bible.model.VerseRef;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;
import com.zenlelor.android.BibleLib.view.holder.SubtitleHolder;
import com.zenlelor.android.BibleLib.view.holder.TwoLineHolder;

import java.util.List;

/**
 * List adapter displaying one or two line items depending on the view type
 */
public class MultiTypeAdapter extends HolderAdapter<VerseRef> {
	/**
	 * The type is fixed at construction, so all rows of one adapter use the same holder kind.
	 */
	private int viewType;
	
    public MultiTypeAdapter(Context context, List<VerseRef> items, int viewType) {
        super(context, items);
        this.viewType = viewType;
    }

    @Override
    public ItemHolder<VerseRef> createHolder() {
    	// 1: two line items, 2: one line items
    	switch (viewType) {
    		case 1: return new TwoLineHolder(inflater);
    		case 2: return new SubtitleHolder(inflater);
    		// Any other value makes this return null, and getView then fails when it calls bind.
    		default: return null;
    	}
    }
}
