package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;

import app.bible.model.Verse;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;
import com.zenlelor.android.BibleLib.view.holder.ParagraphHolder;

import java.util.List;

/**
 * Holds the verses of a chapter, creates views for the list items with ParagraphHolder
 */
public class ParagraphAdapter extends HolderAdapter<Verse> {
    public ParagraphAdapter(Context context, List<Verse> items) {
        super(context, items);
    }

    @Override
    public ItemHolder<Verse> createHolder() {
        return new ParagraphHolder(inflater);
    }
}
