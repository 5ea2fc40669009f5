/*
 * Adapts search results to VerseHolder items and computes a Spannable for each result only once.
 * Every case-insensitive occurrence of each search term is colored. When notes are shown, the
 * bracketed note parts are italicized and their brackets removed. getView stores the spannable on
 * the result before the base class binds it, so VerseHolder finds it ready.
 */
package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import app.bible.model.BibleReader;
import app.bible.model.SearchResult;
import app.bible.db.BibleDatabase;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;
import com.zenlelor.android.BibleLib.view.holder.VerseHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends HolderAdapter<SearchResult> {
	private List<String> terms = new ArrayList<String>();

	public SearchResultAdapter(Context context, List<SearchResult> items, List<String> terms) {
		super(context, items);
		this.terms = terms;
	}

	/**
	 * Terms are searched in the bracket-stripped text, so their offsets line up with the note
	 * offsets from BracketStripper.
	 */
	private Spannable highlight (String text) {
		BracketStripper notes = null;
		if (BibleReader.getInstance().getNotes()) {
			notes = new BracketStripper();
			
			// Remove brackets and remember where the notes are
			notes.parse(text);
			
			text = notes.text;
		}

		// Find the terms in the text
		List<Integer> starts = new ArrayList<Integer>();
		List<Integer> ends = new ArrayList<Integer>();
		for (String term : terms) {
			int index = 0;
			
			while (true) {
				// Lowercasing both sides makes the match case-insensitive, and the span length is
				// taken from the term itself.
				index = text.toLowerCase().indexOf(term.toLowerCase(), index);
				if (index > -1) {
					starts.add(index);
					ends.add(index + term.length());
					// The next search starts one past the match start, so overlapping matches
					// count too: "aa" in "aaa" matches at 0 and at 1.
					index++;
					
					if (index == text.length()) break;
				} else {
					break;
				}
					 
			}
		}
		// Spans are added in the order the matches were found, one color span per match.
		Spannable spannable = new SpannableString(text);
		for (int i = 0; i < starts.size(); i++) {
			int start = starts.get(i);
			int end = ends.get(i);
			spannable.setSpan(new ForegroundColorSpan(BibleDatabase.getColor(1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (BibleReader.getInstance().getNotes()) {
			// Highlight notes
			for (int i = 0; i < notes.starts.size(); i++) {
				int start = notes.starts.get(i);
				int end = notes.ends.get(i);
				spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spannable;
	}
	
	@Override
	public ItemHolder<SearchResult> createHolder() {
		return new VerseHolder(inflater);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResult item = items.get(position);
		if (item.highlighted == null) {
			// The spannable is cached on the result, so scrolling back reuses it instead of
			// searching again.
			item.highlighted = highlight(item.getText());
		}
		return super.getView(position, convertView, parent);
	}
}
