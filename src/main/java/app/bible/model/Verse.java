/*
 * A verse's number and text, plus a marked flag and an optional commentary reference that
 * Chapter.loadDetails fills in. toSpannable turns raw verse text into display text:
 * BracketStripper parses it, its text becomes the shown string, and each starts/ends pair becomes
 * an italic span.
 */
package app.bible.model;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.zenlelor.android.BibleLib.view.adapter.BracketStripper;

public class Verse extends NumberedItem {
	protected boolean marked = false;
	protected VerseRef reference = null;

	public Verse(int number, String text) {
		super(number, text);
	}

	public static Spannable toSpannable(String text) {
		BracketStripper stripper = new BracketStripper();
		stripper.parse(text);
		text = stripper.text;
		Spannable spannable = new SpannableString(text);
		int i = -1, start, end;
		// Pairs starts and ends by index, so ends must hold at least as many entries as starts.
		while (++i < stripper.starts.size()) {
			start = stripper.starts.get(i);
			end = stripper.ends.get(i);
			spannable.setSpan(new StyleSpan(Typeface.ITALIC),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public VerseRef getReference() {
		return reference;
	}
	public boolean isMarked() {
		return marked;
	}
	public void setReference(VerseRef r) {
		reference = r;
	}
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
