/*
 * Shows a search result as a reference line of book name, chapter and verse, such as "John 3:16",
 * above the verse text. The text line shows the spannable that SearchResultAdapter stores on the
 * result, so highlighting is done before bind and this holder only displays it.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.reader.LayoutIds;
import app.reader.ViewIds;
import app.bible.model.SearchResult;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;

/**
 * Holder for search result list item, consists of the verse reference and the verse text
 */
public class VerseHolder extends ItemHolder<SearchResult> {
	protected TextView primaryText = null;
	protected TextView secondaryText = null;

	public VerseHolder(LayoutInflater inflater) {
		super(inflater);

		getPrimaryText().setTextColor(primaryColor);
		getSecondaryText().setTextColor(secondaryColor);

        int defaultSize = 16;
        // Both lines get the same size from the font-size setting, and a custom typeface, when
        // set, applies to both.
        int fontSize = ReferenceFormatter.getTextSize(getView().getContext(), defaultSize + 2 * BibleDatabase.getFontSize());
		getPrimaryText().setTextSize(fontSize);
		getSecondaryText().setTextSize(fontSize);
		
		Typeface typeface = BibleDatabase.getTypeface();
		if (typeface != null) {
			getPrimaryText().setTypeface(typeface);
			getSecondaryText().setTypeface(typeface);
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.VERSE;
	}

	public TextView getSecondaryText() {
		if (secondaryText == null) {
			secondaryText = itemView.findViewById(ViewIds.SECONDARY_TEXT);
		}
		return secondaryText;
	}

	public TextView getPrimaryText() {
		if (primaryText == null) {
			primaryText = itemView.findViewById(ViewIds.PRIMARY_TEXT);
		}
		return primaryText;
	}

	@Override
	public void bind(SearchResult item) {
		getPrimaryText().setText(item.getBookName() + " " + item.getChapter() + ":" + item.getVerse());
		// SearchResultAdapter.getView sets highlighted before the base getView binds, so this
		// branch runs for every result it shows.
		if (item.highlighted != null) {
			getSecondaryText().setText(item.highlighted);
		}
	}
}
