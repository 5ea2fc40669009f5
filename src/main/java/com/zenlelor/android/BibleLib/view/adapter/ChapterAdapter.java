package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;
import com.zenlelor.android.BibleLib.view.holder.NumberHolder;

import java.util.List;

/**
 * Holds chapter numbers, creates views for the list items with NumberHolder
 */
public class ChapterAdapter extends HolderAdapter<Integer> {
    public ChapterAdapter(Context context, List<Integer> items) {
        super(context, items);
    }

    @Override
    public ItemHolder<Integer> createHolder() {
        // The holder shows each chapter number followed by a period, for example 5 becomes "5.".
        return new NumberHolder(inflater);
    }
}
