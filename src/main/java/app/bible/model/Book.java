/*
 * A book with a short display name (its item text), a full name and an order value, plus a lazily
 * created cache of its chapters. getChapter loads a missing chapter through the BibleReader
 * singleton, which returns its whole five-chapter group; every chapter in it is cached and given
 * its stored flags and marks, so neighbouring chapters later come straight from the cache.
 */
package app.bible.model;

import java.util.HashMap;
import java.util.List;

public class Book extends NumberedItem {
	protected final String name;
	protected final int order;
	HashMap<Integer, Chapter> chapters = null;
	
	public Book(int number, String displayedName, String fullName, int order) {
		super(number, displayedName);
		name = fullName;
		this.order = order;
	}

	public Chapter getChapter(int number) {
		Chapter chapter;
		if (chapters == null)
			chapters = new HashMap<Integer, Chapter>();

		chapter = chapters.get(number);

		if (chapter == null) {
			List<Chapter> list = BibleReader.getInstance().loadChapter(this.number, number);
			for (Chapter c : list) {
				chapters.put(c.number, c);
				c.loadDetails(getNumber());
			}
			// Still null when the loaded group did not contain this chapter number.
			chapter = chapters.get(number);
		}
		return chapter;
	}
	
	public boolean hasChapter(int number) {
		if (chapters == null)
			chapters = new HashMap<Integer, Chapter>();
		return chapters.get(number)	!= null;
	}

	public int getOrder() {
		return order;
	}
	
	public String getName() {
		return name;
	}
}
