/*
 * Describes one search hit by book, chapter, verse and text. The book name is looked up through
 * the BibleReader singleton on first request and cached; highlighted is a public slot that starts
 * null.
 */
package app.bible.model;

import android.text.Spannable;

public class SearchResult {
	private String cachedBookName = null;
	private int bookId;
	private int chapter;
	private int verse;
	private String text;
	public Spannable highlighted = null;

	public SearchResult(int bookId, int chapter, int verse, String text) {
		super();
		this.bookId = bookId;
		this.chapter = chapter;
		this.verse = verse;
		this.text = text;
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookName() {
		// Resolved only once, so later calls skip the singleton lookup.
		if (cachedBookName == null)
			cachedBookName = BibleReader.getInstance().getBook(bookId).getText();

		return cachedBookName;
	}

	public int getChapter() {
		return chapter;
	}

	public String getText() {
		return text;
	}

	public int getVerse() {
		return verse;
	}
}
