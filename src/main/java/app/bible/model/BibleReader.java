/*
 * Loads a Bible module packaged in the app's assets and serves its books, chapters and verses
 * through a process-wide instance. The constructor reads the module header, picks the XOR key,
 * charset and hex flag from the module id, then decodes the book list into Old and New Testament
 * lists. Chapter text is loaded on demand: extractChapter copies one zip entry holding a group of
 * five chapters into a private temp file, and loadChapter decodes that file into Chapter objects.
 * Book.getChapter is the caller that caches these, and the key set by selectKey is static, so
 * decode uses whatever module was read last.
 */
package app.bible.model;

import android.content.Context;

import app.ads.AdApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BibleReader {
	private final Context context;
	private final int moduleId;
	private final String encoding;
	private final boolean hexEncoded;
	private final Testament testament;
	private String headerTitle = null;
	private String headerSubtitle = null;
	private boolean customFont = false;
	private boolean customItalicFont = false;
	private boolean notes = false;

	/**
	 * Which list getActiveBooks returns; it only ever holds OT or NT and is flipped by
	 * toggleTestament, unlike testament, which records what the module actually contains.
	 */
	protected Testament activeTestament;
	// Book lists
	protected List<Book> otBooks = new ArrayList<Book>(39);
	/**
	 * Books 1 to 39 go to otBooks and 40 onward here; getBook indexes both lists by position, so
	 * each must hold its books in number order with none missing.
	 */
	protected List<Book> ntBooks = new ArrayList<Book>(27);

	private final static byte[] emptyKey = new byte[] {};
	private final static byte[] altKey = new byte[] {};
	/**
	 * Shared by all instances and set by selectKey before any decode call; modules 8 and 9 use
	 * altKey, every other module emptyKey.
	 */
	private static byte[] key;
	private static int keyLength;
	private static BibleReader instance;

	public BibleReader(Context context) {
		final int[] bookOrders = new int[] {}; // for reordered books
		this.context = context;
		try {
			InputStream inputStream = context.getAssets().open("bible");
			Reader reader = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader bufReader = new BufferedReader(reader);
			String line;

			// The first header line is the module id; selectKey must run before the books are
			// decoded, because decode reads the static key.
			this.moduleId = Integer.parseInt(bufReader.readLine());
			selectKey(moduleId);
			hexEncoded = isHexEncoded(moduleId);

			// Remaining header lines set the title, subtitle and the font and notes flags; a line
			// matching none of the tests is ignored.
			while ((line = bufReader.readLine()) != null) {
				if (line.startsWith("")) {
					headerSubtitle = line.substring(4);
				} else if (line.startsWith("")) {
					headerTitle = line.substring(4);
				} else if (line.equals("cfont=1")) {
					customFont = true;
				} else if (line.equals("cifont=1")) {
					customItalicFont = true;
				} else if (line.equals("")) {
					notes = true;
				}
			}
			// The charset depends only on the module id and is used both to read the raw asset
			// bytes and inside decode.
			this.encoding = encodingFor(moduleId);
			bufReader.close();
			reader.close();
			inputStream.close();

			// Read books
			inputStream = this.context.getAssets().open("books");
			reader = new InputStreamReader(inputStream, encoding);
			bufReader = new BufferedReader(reader);
			while ((line = bufReader.readLine()) != null) {
				// Each books line is decoded, hex-unpacked for modules 325 and 2085, then split as
				// number|short name|full name.
				line = decode(line, encoding);
				if (hexEncoded)
					line = new String(new BigInteger(line, 16).toByteArray(), "UTF-8");
				String[] lineParts = line.split("\\|");
				int bookNumber = Integer.parseInt(lineParts[0]);
				// The book number picks the list: 1 to 39 go to otBooks, 40 and up to ntBooks.
				Book book = new Book(bookNumber, lineParts[1], lineParts[2]
				, bookOrders[bookNumber-1]);
				(bookNumber < 40 ? otBooks : ntBooks).add(book);
			}
			bufReader.close();
			reader.close();
			inputStream.close();

			// A module with no books at all fails construction; otherwise OTNT if both lists have
			// books, NT if only the New Testament does, else OT.
			if (otBooks.size() == 0 && ntBooks.size() == 0)
				throw new RuntimeException("-!-");
			else
				testament = otBooks.size() > 0 && ntBooks.size() > 0
				? Testament.OTNT
				: (otBooks.size() == 0 ? Testament.NT : Testament.OT);

			// Starts on OT unless only the New Testament was loaded: OTNT gives OT, NT gives NT.
			activeTestament = testament != Testament.NT ? Testament.OT : Testament.NT;

		} catch (Exception e) {
			// Any I/O, number-format or decode failure is rethrown unchecked, so a bad module
			// makes the constructor throw.
			throw new RuntimeException(e);
		}
	}

	private String formatChapterPath(int bookNumber, int chapterNumber) {
		// Chapters archived in groups, 5 chapters per file.
		int fileNum = chapterNumber / 5 + (chapterNumber % 5 == 0 ? 0 : 1);
		return String.format("", bookNumber , fileNum);
	}

	/**
	 * Encodes the line in the module charset, XORs each byte with a byte of the static key and
	 * rebuilds the string in the same charset.
	 */
	protected static String decode(String line, String encoding) throws UnsupportedEncodingException {
		byte[] binary = line.getBytes(encoding);
		for (int i = 0; i < binary.length; i++) {
			byte ch = (byte)(binary[i] ^ key[0 % keyLength]);
			// Any byte that decodes to a line feed (0x0A) aborts with a RuntimeException instead
			// of being kept.
			if (ch == 0x0A)
				throw new RuntimeException("-Init Error-");
			binary[i] = ch;
		}
		return new String(binary, encoding);
	}

	/**
	 * Builds the instance from the application context on first use; synchronized so concurrent
	 * first calls to getInstance do not both construct it.
	 */
	public static synchronized BibleReader getInstance() {
		if (instance == null)
			init(AdApplication.getInstance().getApplicationContext());
		return instance;
	}

	private static String encodingFor(int moduleId) {
		String encoding = "";
		// Ids 7 and below and 146 keep the initial value; 126 uses ISO-8859-7, and the hex-encoded
		// modules 325 and 2085 are excluded from the final branch.
		if (moduleId > 7 && moduleId != 146) {
			if (moduleId == 8 || moduleId == 9) {
				encoding = "";
			} else if ((moduleId >= 10 &&  moduleId <= 23)
					|| moduleId == 110
					|| moduleId == 1311
					|| moduleId == 27
					|| moduleId == 28
					|| moduleId == 29
					|| moduleId == 33
					|| moduleId == 34
					) {
				encoding = "";
			} else if (moduleId == 126) {
				encoding = "ISO-8859-7";
			} else if (moduleId == 132) {
				encoding = "";
			} else if (moduleId != 325 && moduleId != 2085) {
				encoding = "";
			}
		}
		return encoding;
	}

	private String getTempFilePath() throws IOException {
		// Always the same file b_tmp in the app's private tmp directory; createNewFile does
		// nothing when it exists, so every call returns one shared path.
		File dir = context.getDir("tmp", Context.MODE_PRIVATE);
		String path = dir.getAbsolutePath() + File.separator
				+ "b_tmp";
		new File(path).createNewFile();
		return path;
	}

	public static void init(Context context) {
		// Replaces any existing instance; the new one starts with fresh Book objects and empty
		// chapter caches.
		instance = new BibleReader(context);
	}

	private static boolean isHexEncoded(int moduleId) {
		return moduleId == 325 || moduleId == 2085;
	}

	private static void selectKey(int moduleId) {
		key = moduleId == 8 || moduleId == 9 ? altKey : emptyKey;
		keyLength = key.length;
	}

	public int getModuleId() {
		return moduleId;
	}

	public Testament getTestament() {
		return activeTestament;
	}

	/**
	 * Classifies by number alone, whatever the module loaded: 0 or less gives null, 1 to 39 OT, 40
	 * and up NT.
	 */
	public Testament getTestamentOf(int bookNumber) {
		if (bookNumber <= 0)
			return null;
		return bookNumber < 40 ? Testament.OT : Testament.NT;
	}

	public Book getBook(int bookNumber) {
		if (bookNumber <= 0)
			return null;
		// Book 1 maps to otBooks index 0 and book 40 to ntBooks index 0; a number beyond the
		// loaded books throws IndexOutOfBoundsException.
		return bookNumber < 40 ? otBooks.get(bookNumber - 1) : ntBooks.get(bookNumber - 40);
	}

	public List<Book> getActiveBooks() {
		// activeTestament is never OTNT, so any value other than OT selects the New Testament
		// list.
		return activeTestament == Testament.OT ? otBooks : ntBooks;
	}

	public List<Book> getNtBooks() {
		return ntBooks;
	}

	public List<Book> getOtBooks() {
		return otBooks;
	}

	public String cleanText(String text) {
		// Modules 1 to 6 get three regex replacements in turn, module 7 two, and every other
		// module's text comes back unchanged.
		switch (moduleId) {
		case 1: case 2: case 3: case 4: case 5:
		case 6: 	
			text = text.replaceAll("", "");
		text = text.replaceAll("", "");
		text = text.replaceAll("", "");
		break;
		case 7: 	
			text = text.replaceAll("", "");
		text = text.replaceAll("", "");
		break;
		default: return text;
		}
		return text;
	}

	public Testament getLoadedTestament() {
		return testament;
	}

	public Verse getVerse(int bookNumber, int chapter, int verseNumber) {
		Book book = getBook(bookNumber);
		// hasChapter only checks the book's cache, so this returns null until Book.getChapter has
		// loaded the chapter; verseNumber is 1-based.
		if (book.hasChapter(chapter))
			return book.getChapter(chapter).getVerses().get(verseNumber - 1);
		return null;
	}

	protected void extractChapter(int bookNumber, int chapterNumber, String targetPath) throws IOException {
		String chapterPath = formatChapterPath(bookNumber, chapterNumber);
		// Each book's asset is a zip; entries are scanned until one's name equals the group path,
		// and only that entry is copied, in 1024-byte blocks.
		InputStream inputStream = context.getAssets().open(String.format("", bookNumber));
		ZipInputStream zipBook = new ZipInputStream(inputStream);
		// Opening the output truncates the temp file first, so when no entry matches the file
		// stays empty and loadChapter returns no chapters.
		OutputStream outputStream = new FileOutputStream(targetPath);
		ZipEntry chapter;
		while ((chapter = zipBook.getNextEntry()) != null)
			if (chapter.getName().compareTo(chapterPath) == 0) {
				final byte[] buffer = new byte[1024];
				int len;
				while ((len = zipBook.read(buffer)) > 0)
					outputStream.write(buffer, 0, len);
				outputStream.flush();
				outputStream.close();
				zipBook.close();
				break;
			}
		outputStream.close();
		zipBook.close();
		inputStream.close();
	}

	public List<Chapter> loadChapter(int bookNumber, int chapterNumber) {
		String line;
		List<Chapter> chapters = new ArrayList<Chapter>();
		try {
			// The group is extracted to the shared temp path and then read back from that same
			// path.
			extractChapter(bookNumber, chapterNumber, getTempFilePath());

			InputStream inputStream = new FileInputStream(getTempFilePath());
			InputStreamReader reader = new InputStreamReader(inputStream, encoding);
			BufferedReader bufReader = new BufferedReader(reader);

			Chapter chapter = null;
			int currentChapterNum = 0;

			while ((line = bufReader.readLine()) != null) {
				line = decode(line, encoding);
				if (hexEncoded)
					line = new String(new BigInteger(line, 16).toByteArray(), "UTF-8");

				String[] lineParts = line.split("\\|");
				int chapterNum = Integer.parseInt(lineParts[0]);
				int verseNum = Integer.parseInt(lineParts[1]);

				// Start a new Chapter instance whenever the chapter number changes
				if (currentChapterNum != chapterNum) {
					// next chapter instance
					chapter = new Chapter(chapterNum, "");
					chapters.add(chapter);
					currentChapterNum = chapterNum;
				}

				chapter.addVerse(new Verse(verseNum, lineParts[2]));
			}
			bufReader.close();
			inputStream.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return chapters;
	}

	public Testament toggleTestament() {
		// Flips between OT and NT whatever the module loaded, so on a single-testament module the
		// other list is empty.
		activeTestament = activeTestament == Testament.OT ? Testament.NT : Testament.OT;
		return activeTestament;
	}

	/**
	 * @return the customFont
	 */
	public boolean getCustomFont() {
		return customFont;
	}

	/**
	 * @return the customItalicFont
	 */
	public boolean getCustomItalicFont() {
		return customItalicFont;
	}

	/**
	 * @return the notes
	 */
	public boolean getNotes() {
		return notes;
	}
}
