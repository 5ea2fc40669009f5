/*
 * Shows a book's text as a list item title. Only under theme 1 does the constructor recolor the
 * title and give the icon view a background drawable; otherwise the layout's own look stays.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.ColorIds;
import app.reader.DrawableRes;
import app.reader.LayoutIds;
import app.reader.ViewIds;
import app.bible.model.Book;
import app.bible.db.BibleDatabase;

/**
 * Book name list item
 */
public class TitleHolder extends ItemHolder<Book> {
    protected TextView title = null;

    public TitleHolder(LayoutInflater inflater) {
        super(inflater);
        
    	// The theme is read once, when the holder is built, so a theme change reaches only views
    	// inflated afterwards.
    	if (BibleDatabase.getTheme() == 1) {
    		getTitle().setTextColor(getResources().getColor(ColorIds.SECONDARY));
        	((ImageView) itemView.findViewById(ViewIds.ICON)).setBackgroundResource(DrawableRes.TITLE_BACKGROUND);
    	}
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.TITLE;
    }

    public TextView getTitle() {
        // Looked up once and cached, because bind runs for every row shown.
        if (title == null) {
            title = itemView.findViewById(ViewIds.PRIMARY_TEXT);
        }
        return title;
    }

    @Override
    public void bind(Book item) {
        getTitle().setText(item.getText());
    }
}
