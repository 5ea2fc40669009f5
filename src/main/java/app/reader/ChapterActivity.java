/*
 * Deprecated single-chapter reader. It reads the book number, chapter and optional verse from
 * intent extras, lists the chapter's verses, and steps through chapters 1 to the book's order with
 * prev/next buttons. A verse's context menu edits a colored note, toggles a favorite bookmark, or
 * shares the verse as a tweet link or through a send chooser. The options menu changes font size
 * or keep-screen-on. currentBook, currentChapter and chapterNo are shared state, and reloadChapter
 * must follow any change to chapterNo so the list and navigation text match.
 */
package app.reader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.color.dialog.ColorPickerDialog;
import app.bible.model.BibleReader;
import app.bible.model.Book;
import app.bible.model.Chapter;
import app.bible.model.Testament;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;

import com.zenlelor.android.BibleLib.view.Navigation;
import com.zenlelor.android.BibleLib.view.adapter.ParagraphAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.List;

@Deprecated
public class ChapterActivity extends Activity {

  Book currentBook;
  Chapter currentChapter;
  /**
   * 1-based chapter number, kept within 1..currentBook.getOrder() by onNavButton and saved across
   * recreation.
   */
  int chapterNo;

  ListView verseList;
  Navigation navigation;
  String titlePrefix = "";

  /**
   * Last context menu target; it is kept when a later item carries no info, so note, bookmark and
   * share act on the most recently pressed row.
   */
  private AdapterView.AdapterContextMenuInfo menuInfo = null;

  View.OnClickListener navClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onNavButton(v.getId());
    }
  };


  private String getShareTag() {
    return getResources().getString(StringIds.share_tag);
  }

  /**
   * Text longer than 116 characters is cut to its first 117. A 200-character line becomes 117
   * characters, and a 116-character line is left unchanged.
   */
  private String buildTweetUrl(String text) {

    String tweetText = text;
    if (tweetText.length() > 116) {
      tweetText = text.substring(0, 117);
    }

    return "https://twitter.com/intent/tweet?text=" + tweetText + "&url=" + getShareTag();
  }


  /**
   * Joins book name, chapter number, verse number and text, e.g. "Name 2:5 verse text", for the
   * row at the given list position.
   */
  private String formatVerseLine(int position) {
    Verse verse = currentChapter.getVerses().get(position);
    return String.format("%s %d:%d %s",
        currentBook.getName(),
        chapterNo,
        verse.getNumber(),
        verse.getText());
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.chapter_view);

    ViewGroup parent = findViewById(ViewIds.bookListLayout);
    // Background mode 0 gives the dark color; any other value gives the light one.
    parent.setBackgroundColor(this.getResources().getColor(BibleDatabase.getBackgroundMode() == 0 ? ColorIds.background_dark : ColorIds.background_light));
    ItemHolder.applyTheme(this);

    verseList = findViewById(ViewIds.verseList);
    navigation = findViewById(ViewIds.navigation);

    Bundle extras = getIntent().getExtras();
    // The launching intent must carry extras; getInt returns 0 for a missing key.
    int bookNo = extras.getInt("bookNo");
    currentBook = BibleReader.getInstance().getBook(bookNo);
    if (currentBook == null) {
      // Returns right after finish so no view is set up without a book.
      finish();
      return;
    }

    chapterNo = extras.getInt("chNo");

    // restore state if any
    if (savedInstanceState != null) {
      // A saved chapter wins over the intent's chNo, so recreation keeps the chapter the user
      // moved to. A stored 0 or a missing key keeps the intent value.
      int ch = savedInstanceState.getInt("chNo", 0);
      if (ch > 0) {
        chapterNo = ch;
      }
    }

    navigation.getLeftButton().setOnClickListener(navClickListener);
    navigation.getRightButton().setOnClickListener(navClickListener);

    String title = currentBook.getText();
    // Trims the title at the first " (", so "Name (Alt)" becomes "Name"; a title without it is
    // kept whole.
    int p = title.indexOf(" (");
    if (p != -1) {
      title = title.substring(0, p);
    }

    navigation.setTitle(BibleReader.getInstance().cleanText(title));

    setTitle(getString(BibleReader.getInstance().getTestament() == Testament.OT ? StringIds.old_testament : StringIds.new_testament));

    verseList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

      @Override
      public void onCreateContextMenu(ContextMenu menu, View v,
          ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(MenuRes.verse_context, menu);

        if (menuInfo != null) {
          AdapterView.AdapterContextMenuInfo adaptedInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
          Verse v2 = currentChapter.getVerses().get(adaptedInfo.position);
          // For a verse already marked, the bookmark item reads as remove.
          if (v2.isMarked()) {
            menu.findItem(ViewIds.menu_bookmark).setTitle(getString(StringIds.remove_bookmark));
          }
        }
      }
    });

    titlePrefix = getString(StringIds.chapter_prefix);

    applyKeepScreenOn();
    // Loads the chapter before selecting a row so the list has its adapter. verseNo is 1-based, so
    // verse 5 selects row 4, and 0 or a missing key leaves the list at the top.
    reloadChapter();

    int sel = extras.getInt("verseNo");
    if (sel > 0) {
      verseList.setSelection(sel - 1);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putInt("chNo", chapterNo);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(MenuRes.chapter_options, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Font size levels run from -4 to 5; the matching item is disabled at each limit.
    menu.findItem(ViewIds.menu_font_smaller).setEnabled(BibleDatabase.getFontSizeLevel() != -4);
    menu.findItem(ViewIds.menu_font_larger).setEnabled(BibleDatabase.getFontSizeLevel() != 5);
    menu.findItem(ViewIds.menu_keep_screen_on).setIcon(BibleDatabase.isKeepScreenOn() ? DrawableRes.ic_screen_on : DrawableRes.ic_screen_off);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  @SuppressWarnings("synthetic-access")
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == ViewIds.menu_font_larger) {
      BibleDatabase.increaseFontSize();
      reloadChapter();
      return true;
    } else if (item.getItemId() == ViewIds.menu_font_smaller) {
      BibleDatabase.decreaseFontSize();
      reloadChapter();
      return true;
    } else if (item.getItemId() == ViewIds.menu_keep_screen_on) {
      BibleDatabase.setKeepScreenOn(!BibleDatabase.isKeepScreenOn());
      applyKeepScreenOn();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    Intent intent = null;
    // The item's menu info may be null, in which case the row stored from an earlier press is
    // used.
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    if (info != null) {
      menuInfo = info;
    }

    if (item.getItemId() == ViewIds.menu_note) {
      showNoteDialog();
    } else if (item.getItemId() == ViewIds.menu_bookmark) {
      toggleBookmark();
    } else if (item.getItemId() == ViewIds.menu_tweet) {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(buildTweetUrl(formatVerseLine(menuInfo.position))));

    } else if (item.getItemId() == ViewIds.menu_share) {
      Intent msgIntent = new Intent(Intent.ACTION_SEND);
      msgIntent.setType("text/plain");
      msgIntent.putExtra(Intent.EXTRA_SUBJECT, ReferenceFormatter.getShareSubject(this, true));
      msgIntent.putExtra(Intent.EXTRA_TEXT, formatVerseLine(menuInfo.position) + "\n\n" + getShareTag());
      // When no activity can handle the send, the exception is dropped and nothing is shared.
      try {
        startActivity(Intent.createChooser(msgIntent, getString(StringIds.share_via)));
      } catch (ActivityNotFoundException ex) {
        ;
      }
      return true;
    }

    if (intent == null) {
      // Note and bookmark leave intent null and are handled; other items go to the default handler.
      return item.getItemId() == ViewIds.menu_note || item.getItemId() == ViewIds.menu_bookmark || super.onContextItemSelected(item);
    }

    startActivity(intent);
    return true;
  }

  protected void onNavButton(int id) {

    // Next stops at the book's order and previous stops at 1, both without reloading; e.g. with
    // order 5 at chapter 5, next returns early. Any other id is ignored.
    if (id == ViewIds.nav_next) { // next
      if (chapterNo == currentBook.getOrder()) {
        return;
      }
      chapterNo++;
    } else if (id == ViewIds.nav_prev) { // previous
      if (chapterNo == 1) {
        return;
      }
      chapterNo--;
    } else {
      return;
    }

    reloadChapter();

  }


  /**
   * Inserts the verse, with its text, into the store's favorites, or deletes it when it is already
   * marked. It then updates the in-memory flag and redraws the list without reloading the chapter.
   */
  protected void toggleBookmark() {
    Verse verse = currentChapter.getVerses().get(menuInfo.position);
    final boolean mark;

    if (!verse.isMarked()) {
      mark = true;
      BibleDatabase.getStore().insertFavorite(currentBook.getNumber(), currentChapter.getNumber(), verse.getNumber(), verse.getText());
    } else { // uncheck
      mark = false;
      BibleDatabase.getStore().deleteFavorite(currentBook.getNumber(), currentChapter.getNumber(), verse.getNumber());
    }

    verse.setMarked(mark);
    refreshList();
  }

  protected void refreshList() {
    // The cast holds because refreshVerses always installs a ParagraphAdapter.
    ParagraphAdapter verseAdapter = (ParagraphAdapter) verseList.getAdapter();
    verseAdapter.notifyDataSetChanged();
  }


  /**
   * The chapter must be fetched before the nav bar and adapter are rebuilt, because both read the
   * new chapter state.
   */
  protected void reloadChapter() {
    currentChapter = currentBook.getChapter(chapterNo);
    setupNavBar();
    refreshVerses();
  }


  protected void applyKeepScreenOn() {
    if (BibleDatabase.isKeepScreenOn()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  protected void showNoteDialog() {
    final Verse verse = currentChapter.getVerses().get(menuInfo.position);
    // Defaults when the verse has no note: color -1 and an empty description. An existing VerseRef
    // supplies its number as the color and its text as the description.
    int color = -1;
    String descr = "";

    VerseRef note = verse.getReference();
    String heading = ReferenceFormatter.formatReference(currentBook.getName(), currentChapter.getNumber(),
        verse.getNumber());

    if (note != null) {
      color = note.getNumber();
      descr = note.getText();
    }

    final ColorPickerDialog dlg = new ColorPickerDialog(this, heading, color, descr);
    dlg.setListener(new ColorPickerDialog.ColorListener() {

      @SuppressWarnings("synthetic-access")
      @Override
      public void onColorSelected(int color, String descr) {
        saveNote(verse, color, descr);
        refreshList();
      }
    });

    dlg.show();
  }

  /**
   * Color -1 means delete, and the in-memory note is cleared only when the store reports a removed
   * row. Any other color inserts a new note or updates the existing one. A new VerseRef replaces
   * the old one only when the store reports at least one row changed; otherwise the previous
   * reference, possibly null, is set back.
   */
  protected void saveNote(Verse verse, int color, String descr) {
    VerseRef ref = verse.getReference();
    if (color == -1) {
      if (BibleDatabase.getStore().deleteVerse(currentBook.getNumber(), currentChapter.getNumber(),
          verse.getNumber()) > 0) {
        verse.setReference(null);
      }
    } else {
      BibleDatabase store = BibleDatabase.getStore();
      int bookNo = currentBook.getNumber();
      int chNo = currentChapter.getNumber();
      int verseNo = verse.getNumber();
      if (ref == null) {
        if (store.insertVerse(bookNo, chNo, verseNo, verse.getText(),
            descr, color) > 0) {
          ref = new VerseRef(color, descr);
        }
      } else {
        int rc = store.updateVerse(bookNo, chNo, verseNo, descr, color);
        if (rc > 0) {
          ref = new VerseRef(color, descr);
        }
      }

      verse.setReference(ref);
    }
  }

  protected void refreshVerses() {
    List<Verse> verses = currentChapter.getVerses();
    verseList.setAdapter(new ParagraphAdapter(this, verses));

  }

  protected void setupNavBar() {
    // Shows, for example, "prefix  3/5" for chapter 3 of a five-chapter book.
    navigation.setText(titlePrefix + "  " + chapterNo + "/" + currentBook.getOrder());
  }


}
