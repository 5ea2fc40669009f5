/*
 * Shows one verse as a list item with its number, a mark image and its text. The constructor
 * applies the shared theme colors, font sizes derived from the database font-size setting and an
 * optional typeface. ItemHolder.applyTheme must have run first, or the static colors are still
 * unset. bind indents marked verses and shows the image only for them. It colors the text by the
 * verse's reference when there is one.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.LayoutIds;
import app.reader.ViewIds;
import app.bible.model.BibleReader;
import app.bible.model.NumberedItem;
import app.bible.model.Verse;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;

/**
 * Verse list item, consists of the verse number, a mark image and the verse text
 */
public class ParagraphHolder extends ItemHolder<Verse> {
    protected ImageView image = null;
    protected TextView numberText = null;
    protected TextView verseText = null;

    public ParagraphHolder(LayoutInflater inflater) {
        super(inflater);

        getNumberText().setTextColor(primaryColor);
        getVerseText().setTextColor(secondaryColor);

        // With font-size setting 2, the number is sized from 16 and the verse text from 20, so the
        // verse text grows twice as fast per step.
        getNumberText().setTextSize(ReferenceFormatter.getTextSize(getView().getContext(), 14 + BibleDatabase.getFontSize()));
        getVerseText().setTextSize(ReferenceFormatter.getTextSize(getView().getContext(), 16 + 2 * BibleDatabase.getFontSize()));
        
		// A null typeface leaves the layout's own typeface in place.
		Typeface typeface = BibleDatabase.getTypeface();
		if (typeface != null) {
			getVerseText().setTypeface(typeface);
		}
    }

    // Indent for marked verses, fewer spaces for larger font sizes
    protected static String getIndent() {
        // Settings below -2 or above 4 fall through to the two-space default.
        switch (BibleDatabase.getFontSize()) {
            case -2:
                return "      ";
            case -1:
            case 0:
                return "    ";
            case 1:
            case 2:
            case 3:
            case 4:
                return "   ";
            default:
                return "  ";
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.PARAGRAPH;
    }

    public ImageView getImage() {
        if (image == null) {
            image = itemView.findViewById(ViewIds.IMAGE);
        }
        return image;
    }

    public TextView getNumberText() {
        if (numberText == null) {
            numberText = itemView.findViewById(ViewIds.NUMBER_TEXT);
        }
        return numberText;
    }

    public TextView getVerseText() {
        if (verseText == null) {
            verseText = itemView.findViewById(ViewIds.PRIMARY_TEXT);
        }
        return verseText;
    }

    @Override
    public void bind(Verse item) {
        boolean marked = item.isMarked();

        getNumberText().setText("" + item.getNumber());

        String text = (marked ? getIndent() : "") + item.getText();

        // Both branches set the text on every bind, so a recycled view never keeps the previous
        // verse.
        if (BibleReader.getInstance().getNotes()) {
            getVerseText().setText(Verse.toSpannable(text), TextView.BufferType.SPANNABLE);
        } else {
            getVerseText().setText(text);
        }

        // INVISIBLE rather than GONE keeps the image's space in the layout for unmarked verses.
        getImage().setVisibility(marked ? View.VISIBLE : View.INVISIBLE);

        NumberedItem reference = item.getReference();
        // Both branches reset the color, so a recycled view drops the previous verse's reference
        // color. The reference number picks the color from the database.
        if (reference == null) {
            getVerseText().setTextColor(secondaryColor);
        } else {
            getVerseText().setTextColor(BibleDatabase.getColor(reference.getNumber()));
        }
    }
}
