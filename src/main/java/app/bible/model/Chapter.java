/*
 * Holds a chapter's ordered verses, filled by BibleReader.loadChapter through addVerse and then
 * enriched by loadDetails from the BibleDatabase singleton. Favourite verse numbers set each
 * verse's marked flag, and commentary entries keyed by verse number become VerseRef references;
 * both index the list as verse number minus one, so verses must be added in order starting at 1.
 */
package app.bible.model;

import app.bible.db.BibleDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Chapter extends NumberedItem {
	protected List<Verse> verses = null;

	public Chapter(int id, String title) {
		super(id, title);
	}

	private void applyMarks(int bookId) {
		HashMap<Integer, NumberedItem> marks = BibleDatabase.getInstance().getCommentaries(bookId, number);
		for (Integer k : marks.keySet()) {
			Verse v = verses.get(k - 1);
			NumberedItem i = marks.get(k);
			v.setReference(new VerseRef(i.getNumber(), i.getText()));
		}
	}

	private void applyFlags(int bookId) {
		List<Integer> marked = BibleDatabase.getInstance().getFavoriteVerseNumbers(bookId, number);
		for (int verseNum : marked)
			verses.get(verseNum - 1).setMarked(true);
	}

	public void addVerse(Verse v) {
		if (verses == null)
			verses = new ArrayList<Verse>();
		verses.add(v);
	}

	public List<Verse> getVerses() {
		return verses;
	}

	// Applies the stored flags and marks of this chapter's verses
	public void loadDetails(int bookId) {
		applyFlags(bookId);
		applyMarks(bookId);
	}
}
