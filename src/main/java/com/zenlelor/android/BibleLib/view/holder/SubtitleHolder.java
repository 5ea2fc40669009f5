/*
 * Shows a verse reference with its tag as a single text line. It uses the shared secondary color,
 * the database font size and the typeface, and turns the text into a spannable when notes are
 * shown.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.reader.LayoutIds;
import app.reader.ViewIds;
import app.bible.model.BibleReader;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;

/**
 * Holder for subtitle list item, consists of only one text view
 */
public class SubtitleHolder extends ItemHolder<VerseRef> {
	protected TextView text = null;

	public SubtitleHolder(LayoutInflater inflater) {
		super(inflater);
		getText().setTextColor(secondaryColor);

        int defaultSize = 16;
        // Font-size setting -1 gives a base of 14 before ReferenceFormatter converts it for the
        // context.
        getText().setTextSize(ReferenceFormatter.getTextSize(getView().getContext(), defaultSize + 2 * BibleDatabase.getFontSize()));
		
		Typeface typeface = BibleDatabase.getTypeface();
		if (typeface != null) {
			getText().setTypeface(typeface);
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.SUBTITLE;
	}

	public TextView getText() {
		if (text == null) {
			text = itemView.findViewById(ViewIds.PRIMARY_TEXT);
		}
		return text;
	}

	@Override
	public void bind(VerseRef verse) {
		// Reference and tag are joined by one space; string concatenation turns a null part into
		// the text null.
		String text = verse.getReference() + " " + verse.getTag();
		if (BibleReader.getInstance().getNotes()) {
			getText().setText(Verse.toSpannable(text), TextView.BufferType.SPANNABLE);
		} else {
			getText().setText(text);
		}
	}
}
