/*
 * Exercises BibleDatabase as a store of notes and favourites keyed by book, chapter and verse, and
 * as the holder of static display settings. Reads return a map or list for one chapter. Update and
 * delete return the number of affected rows, so a missing row gives 0. The settings tests call
 * Preferences.init again to reread stored values, and a value that survives this was persisted.
 */
package app.bible.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bible.model.NumberedItem;
import app.reader.util.Preferences;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class BibleDatabaseTest {

    @Test
    public void aNoteIsStoredReadUpdatedAndDeleted() {
        BibleDatabase store = BibleDatabase.getStore();
        // insertVerse returns a positive id; "love" is the note text and 2 the number that
        // getNumber returns later.
        assertTrue(store.insertVerse(43, 3, 16, "For God so loved", "love", 2) > 0);

        // The map is keyed by verse number, so notes.get(16) is John 3:16's note.
        Map<Integer, NumberedItem> notes = store.getCommentaries(43, 3);
        assertEquals(2, notes.get(16).getNumber());
        assertEquals("love", notes.get(16).getText());

        assertEquals(1, store.updateVerse(43, 3, 16, "loved", 5));
        assertEquals("loved", store.getCommentaries(43, 3).get(16).getText());
        assertEquals(5, store.getCommentaries(43, 3).get(16).getNumber());

        // Verse 17 has no note, so deleting it affects 0 rows and leaves the note for verse 16 in
        // place.
        assertEquals(0, store.deleteVerse(43, 3, 17));
        assertEquals(1, store.getCommentaries(43, 3).size());
        assertEquals(1, store.deleteVerse(43, 3, 16));
        assertTrue(store.getCommentaries(43, 3).isEmpty());
    }

    @Test
    public void favouritesAreListedPerChapter() {
        BibleDatabase store = BibleDatabase.getInstance();
        store.insertFavorite(1, 1, 1, "In the beginning");
        store.insertFavorite(1, 1, 3, "Let there be light");
        store.insertFavorite(1, 2, 1, "Thus the heavens");

        assertEquals(Arrays.asList(1, 3), store.getFavoriteVerseNumbers(1, 1));
        assertEquals(0, store.deleteFavorite(1, 1, 2));
        assertEquals(1, store.deleteFavorite(1, 1, 3));
        assertEquals(Arrays.asList(1), store.getFavoriteVerseNumbers(1, 1));
        // After deleting 1:1:3, favourites 1:1:1 and 1:2:1 remain. Book and chapter 0 return both
        // of them, hence 2.
        assertEquals(2, store.getFavoriteVerseNumbers(0, 0).size());
    }

    @Test
    public void theFontSizeStopsAtItsBounds() {
        // Eight steps up stop at 5 and twelve steps down stop at level -4, so the extra steps past
        // each bound have no effect.
        for (int i = 0; i < 8; i++) BibleDatabase.increaseFontSize();
        assertEquals(5, BibleDatabase.getFontSize());
        for (int i = 0; i < 12; i++) BibleDatabase.decreaseFontSize();
        assertEquals(-4, BibleDatabase.getFontSizeLevel());
    }

    @Test
    public void contrastAndThemeAreOneSettingThatOutlivesTheProcess() {
        // Starts from theme 0 and background mode 1. A single toggleContrast changes contrast to 0
        // and theme mode to 1, showing that both read the same setting.
        assertEquals(0, BibleDatabase.getTheme());
        assertEquals(1, BibleDatabase.getBackgroundMode());

        BibleDatabase.toggleContrast();
        assertEquals(0, BibleDatabase.getContrast());
        assertEquals(1, BibleDatabase.getThemeMode());
        BibleDatabase.setStayAwake(true);

        // After the reload, background mode 0, colour scheme 1 and keep-screen-on are still in
        // effect. toggleTheme then flips the same setting, so contrast returns to 1.
        Preferences.init(RuntimeEnvironment.getApplication());
        assertEquals(0, BibleDatabase.getBackgroundMode());
        assertEquals(1, BibleDatabase.getColorScheme());
        assertTrue(BibleDatabase.isKeepScreenOn());
        BibleDatabase.toggleTheme();
        assertEquals(1, BibleDatabase.getContrast());
    }

    @Test
    public void aColourIndexOutsideTheTenGivesIndexZerosColour() {
        // Index 10 and index -1 both fall outside 0..9 and get index 0's colour. Index 9 is in
        // range and gets its own colour.
        assertEquals(BibleDatabase.getColor(0), BibleDatabase.colorForIndex(10));
        assertEquals(BibleDatabase.getColor(0), BibleDatabase.getColor(-1));
        assertTrue(BibleDatabase.getColor(9) != BibleDatabase.getColor(0));
    }

    @Test
    public void aReferenceReadsBookChapterVerse() {
        // Both formatters join book, chapter and verse as "Book chapter:verse", giving "John
        // 3:16".
        assertEquals("John 3:16", ReferenceFormatter.formatReference("John", 3, 16));
        assertEquals("John 3:16", ReferenceFormatter.format("John", 3, 16));
    }
}
