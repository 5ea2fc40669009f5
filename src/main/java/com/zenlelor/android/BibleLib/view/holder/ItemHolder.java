package com.zenlelor.android.BibleLib.view.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import app.reader.ColorIds;
import app.bible.db.BibleDatabase;

/**
 * Base class for all classes implementing custom list items,
 * concrete subclasses are used by adapters when creating or reusing listview's items
 * In subclasses create views for the item and keep their references (e.g. TextView),
 * and implement abstract method bind() to assign real object data to the views of the list item
 */
public abstract class ItemHolder<T> {
    /**
     * These colors are static, shared by all holders and set by applyTheme, so it must run before
     * holders are built or they read stale or zero values.
     */
    protected static int primaryColor;
    protected static int secondaryColor;
    protected View itemView;

    public ItemHolder(LayoutInflater inflater) {
        // Inflating with a null parent means the layout params of the root are not applied.
        itemView = inflater.inflate(getLayoutId(), null);
        // Adapters recover the holder from this tag when they reuse the view.
        itemView.setTag(this);
    }

    public static void applyTheme (Context context) {
		if (BibleDatabase.getTheme() == 1) {
            primaryColor = context.getResources().getColor(ColorIds.PRIMARY);
            secondaryColor = context.getResources().getColor(ColorIds.SECONDARY);
    	} else {
    		primaryColor = context.getResources().getColor(ColorIds.PRIMARY);
    		secondaryColor = context.getResources().getColor(ColorIds.SECONDARY_LIGHT);
    	}
    }
    
    protected abstract int getLayoutId();

    public View getView() {
        return itemView;
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    abstract public void bind(T item);
}
