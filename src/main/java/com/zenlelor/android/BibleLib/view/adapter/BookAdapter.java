package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;

import app.bible.model.Book;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;
import com.zenlelor.android.BibleLib.view.holder.TitleHolder;

import java.util.List;

/**
 * Holds book names, creates views for the list items with TitleHolder
 */
public class BookAdapter extends HolderAdapter<Book> {
    public BookAdapter(Context context, List<Book> items) {
        super(context, items);
    }

    @Override
    public ItemHolder<Book> createHolder() {
        // Each new holder inflates its own item view and tags it with itself, so recycled rows can
        // find the holder again.
        return new TitleHolder(inflater);
    }
}
