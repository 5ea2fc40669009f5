/*
 * Shows a verse reference in two lines under a colored divider. The first line holds the reference
 * and tag. The second holds the reference's text, or a fallback string when that text is empty.
 * The divider takes its color from the reference number. The constructor derives both line colors
 * from the shared secondary color and gives both lines one font size.
 */
package com.zenlelor.android.BibleLib.view.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.reader.LayoutIds;
import app.reader.StringIds;
import app.reader.ViewIds;
import app.bible.model.BibleReader;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;

/**
 * Holder for two line list item, consists of a color divider, primary and secondary text lines
 */
public class TwoLineHolder extends ItemHolder<VerseRef> {
	protected TextView primaryText = null;
	protected TextView secondaryText = null;

	protected View divider = null;

	public TwoLineHolder(LayoutInflater inflater) {
		super(inflater);

		// These locals shadow the static theme colors; the first line takes the shared secondary
		// color unchanged.
		int primaryColor = secondaryColor;
		// The second line keeps the RGB of that color and forces the alpha to 0xaa, so an opaque
		// 0xff336699 becomes 0xaa336699.
		int secondaryColor = 0xaa000000 | primaryColor & 0x00ffffff;

		getPrimaryText().setTextColor(primaryColor);
		getSecondaryText().setTextColor(secondaryColor);

        int defaultSize = 16;
        // Both lines share one size; font-size setting 1 gives a base of 18.
        int fontSize = ReferenceFormatter.getTextSize(getView().getContext(), defaultSize + 2 * BibleDatabase.getFontSize());
		getPrimaryText().setTextSize(fontSize);
		getSecondaryText().setTextSize(fontSize);

		// Only the first line gets the custom typeface.
		Typeface typeface = BibleDatabase.getTypeface();
		if (typeface != null) {
			getPrimaryText().setTypeface(typeface);
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.TWO_LINE;
	}

	public View getDivider() {
		if (divider == null) {
			divider = itemView.findViewById(ViewIds.DIVIDER);
		}
		return divider;
	}

	public TextView getPrimaryText() {
		if (primaryText == null) {
			primaryText = itemView.findViewById(ViewIds.PRIMARY_TEXT);
		}
		return primaryText;
	}

	public TextView getSecondaryText() {
		if (secondaryText == null) {
			secondaryText = itemView.findViewById(ViewIds.SECONDARY_TEXT);
		}
		return secondaryText;
	}

	@Override
	public void bind(VerseRef vref) {
		String text = vref.getReference() + " " + vref.getTag();
		if (BibleReader.getInstance().getNotes()) {
			getPrimaryText().setText(Verse.toSpannable(text), TextView.BufferType.SPANNABLE);
		} else {
			getPrimaryText().setText(text);
		}
		
		text = vref.getText();
		// A null text is treated as empty, so it too shows the NO_NOTE string resource.
		if (text == null) text = "";
		getSecondaryText().setText((!text.equals("")) ? text : getResources().getText(StringIds.NO_NOTE));

		// The divider color is looked up by the reference's number, the same lookup
		// ParagraphHolder uses for verse text colors.
		getDivider().setBackgroundColor(BibleDatabase.getColor(vref.getNumber()));
	}
}
