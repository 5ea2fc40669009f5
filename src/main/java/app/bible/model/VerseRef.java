/*
 * A verse location with an id, text and tag. The full constructor looks up the book's title and
 * name through the BibleReader singleton; the short one leaves book, chapter and verse at their
 * defaults.
 */
package app.bible.model;

/**
* Verse reference having book, chapter and verse numbers;
* Does not have verse text.
*/
public class VerseRef extends NumberedItem {
	private int bookId = 0;
	private String bookTitle = "";
	private String bookName = "";
	private int chapter = 0;
	private int verse = 0;
	private String tag = "";

	public VerseRef(int bookId, int chapter, int verse, String tag, int id, String text) {
		super(id, text);
		this.bookId = bookId;
		this.chapter = chapter;
		this.verse = verse;
		this.tag = tag;
		// bookId must be positive, since getBook returns null for 0 or less.
		Book book = BibleReader.getInstance().getBook(bookId);
		bookTitle = book.getText();
		bookName = book.getName();
	}

	public VerseRef(int id, String text) {
		super(id, text);
	}

	public int getBookId() {
		return bookId;
	}
	public String getBookName() {
		return bookName;
	}
	public int getChapter() {
		return chapter;
	}
	/**
	 * Title 'T', chapter 3 and verse 16 give 'T 3:16'; a reference from the short constructor
	 * gives ' 0:0'.
	 */
	public String getReference() {
		return bookTitle + " " + chapter + ":" + verse;
	}
	public int getVerse() {
		return verse;
	}
	public String getTag() {
		return tag;
	}
	public void setValues(int id, String anno) {
		number = id;
		text = anno;
	}
}
