/*
 * Two-page browser kept on a flipper. Page 0 lists the active testament's books and page 1 shows a
 * chapter grid for the chosen book. Choosing a chapter starts ChapterActivity with the book and
 * chapter numbers. depth, inherited from FlipActivity, records which page is shown, and
 * updateTitle reads it together with selectedBook to label the title bar. The options menu
 * switches testament or theme, opens search, and starts share, rating and page links; each switch
 * refreshes the list so it reflects the new state.
 */
package app.reader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import app.bible.model.Book;
import app.bible.model.BibleReader;
import app.bible.model.Testament;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;
import app.bible.util.Transitions;

import com.zenlelor.android.BibleLib.view.Titlebar;
import com.zenlelor.android.BibleLib.view.adapter.BookAdapter;
import com.zenlelor.android.BibleLib.view.adapter.ChapterAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BookListActivity extends FlipActivity {
    
    private ViewGroup rootLayout;
    private Titlebar titlebar;
    private ListView bookList;
    private GridView chapterGrid;

    /**
     * Last book opened on page 1. It stays set after popping back, so search and a theme change
     * can still use it.
     */
    private Book selectedBook = null;

    /**
     * The flag picks the resource prefix (share prefix versus base URL), and the app id resource
     * is appended to it.
     */
    private String buildShareUrl(boolean share) {
        String result = getString(share ? StringIds.shareUrlPrefix : StringIds.baseUrl) + getResources().getString(StringIds.appId);
        return result;
    }
    
    private String getShareTitle() {
        String title = getResources().getString(StringIds.shareText);
        return title;
    }
    
    /**
     * Builds a tweet intent URL whose text parameter is the share title and whose url parameter is
     * the share link.
     */
    private String buildTweetUrl() {
        String url = "https://twitter.com/intent/tweet?text=" + getShareTitle() + "&url=" + buildShareUrl(true) + "&via=ExampleApps";
        return url;
    }
    
    /**
     * A new adapter is built from the reader's current active books on every call, which picks up
     * both a testament switch and a theme switch.
     */
    private void refreshBookList() {
        bookList.setAdapter(new BookAdapter(this, BibleReader.getInstance().getActiveBooks()));
        updateTitle();
    }

    /**
     * With refresh set, the chapter grid is rebuilt even for the same book, which is what the
     * theme switch needs, and the page is not changed. Without refresh, the grid is rebuilt only
     * when the book differs, and the view always moves forward to page 1.
     */
    private void selectBook(Book book, boolean refresh) {
        if ((selectedBook != book) || refresh) {
            selectedBook = book;
            // The grid holds the numbers 1 to book.getOrder(); for example, an order of 5 gives 1,
            // 2, 3, 4, 5.
            List<Integer> nums = new ArrayList<Integer>();
            for (int i = 1; i <= book.getOrder(); i++) {
                nums.add(i);
            }
            chapterGrid.setAdapter(new ChapterAdapter(this, nums));
        }

        if (!refresh) {
            // depth must be 1 before updateTitle runs, so that the title shows the book text
            // instead of the testament label.
            depth = 1;
            animateForward();
            flipper.setDisplayedChild(1);
            updateTitle();
        }
    }

    private void openChapter(int number) {
        Intent intent = new Intent(this, ChapterActivity.class);
        intent.putExtra("bookNo", selectedBook.getNumber());
        intent.putExtra("chNo", number);
        startActivity(intent);
    }
    
    /**
     * The book number is added only when a book has been opened, so search gets no book scope
     * before that.
     */
    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        if (selectedBook != null) {
            intent.putExtra("bookNo", selectedBook.getNumber());
        }
        startActivity(intent);
    }
    
    private void openSettings() {
        Intent i = new Intent(this, MainTabActivity.class);
        startActivity(i);
    }

    @Override
    protected void onPagePopped() {
        updateTitle();
    }
        
    /**
     * The order of setup matters. The flipper is found before any page change, rootLayout is
     * assigned before updateBackground colours it, and bookList and titlebar are assigned before
     * refreshBookList uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringIds.appTitle));
        setContentView(LayoutIds.bookList);
        Transitions.apply(this);

        BibleDatabase.setup(this);

        flipper = findViewById(ViewIds.flipper);
        BibleReader.init(this);
        // Custom fonts are loaded only when the reader's settings ask for them.
        if (BibleReader.getInstance().getCustomFont()) {
            BibleDatabase.loadCustomFont();
        }
        if (BibleReader.getInstance().getCustomItalicFont()) {
            BibleDatabase.loadCustomItalicFont();
        }

        rootLayout = findViewById(ViewIds.contentRoot);
        updateBackground();
        
        titlebar = findViewById(ViewIds.titlebar);
        bookList = findViewById(ViewIds.bookList);
        chapterGrid = findViewById(ViewIds.chapterGrid);

        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The book is looked up by the row id cast to int, not by position.
                Book book = (Book) adapter.getAdapter().getItem((int) id);
                selectBook(book, false);
            }
        });
        
        chapterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Each grid item is the 1-based chapter number, and it is passed straight on as
                // the chapter to open.
                Integer number = (Integer) adapter.getAdapter().getItem((int) id);
                openChapter(number);
            }
        });
        
        ImageView settingsButton = findViewById(ViewIds.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openSettings();
            }
        });
        
        refreshBookList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.bookListMenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Any failure while closing the database is ignored, so super.onDestroy still runs.
        try {
            BibleDatabase.getDatabase().close();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The hardware search key opens search in the same way as the menu entry does, and it is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            openSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Link items only build an intent here, and one shared startActivity at the end starts it;
     * that call returns false if starting it throws. Share starts its own chooser and returns true
     * even when no app can receive the text. Unknown items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        final String appId = getString(StringIds.appId);
        if (item.getItemId() == ViewIds.menuToggleTestament) {
            // Popping back to page 0 first means the book list is not hidden behind a chapter grid
            // from the old testament. Passing false skips onPagePopped, because refreshBookList
            // updates the title anyway.
            if (depth > 0) {
                popPage(false);
            }
            BibleReader.getInstance().toggleTestament();
            refreshBookList();
            return true;
        }
        else if (item.getItemId() == ViewIds.menuTheme) {
            BibleDatabase.toggleTheme();
            updateBackground();
            refreshBookList();
            // The open book's grid is rebuilt in place so that its chapter cells use the new
            // theme.
            if (selectedBook != null) {
                selectBook(selectedBook, true);
            }
            return true;
        }
        else if (item.getItemId() == ViewIds.menuSearch) {
            openSearch();
            return true;
        }
        else if (item.getItemId() == ViewIds.menuTwitter) {
            intent = new Intent(Intent.ACTION_VIEW);
            String url = buildTweetUrl();
            intent.setData(Uri.parse(url));
        }
        else if (item.getItemId() == ViewIds.menuFacebookPage) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(StringIds.baseUrl) + appId));
        }
        else if (item.getItemId() == ViewIds.menuRateApp) {
            intent = new Intent(Intent.ACTION_VIEW);
            String uri = getString(StringIds.baseUrl) + getString(StringIds.storePath);
            intent.setData(Uri.parse(uri));
        }
        else if (item.getItemId() == ViewIds.menuShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, ReferenceFormatter.getShareSubject(this, true));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareTitle() + "\n\n" + buildShareUrl(true));
            try {
                startActivity(Intent.createChooser(shareIntent, getText(StringIds.shareChooserTitle)));
            }
            catch (ActivityNotFoundException ex) {
            }
            return true;
        }
        
        if (intent == null) {
            return super.onOptionsItemSelected(item);
        }
        
        boolean result = false;
        try {
            startActivity(intent);
            result = true;
        }
        catch (Exception ex) {
        }
        return result;
    }


    /**
     * The toggle is shown only when both testaments are loaded. Its title names the testament the
     * user would switch to: while the Old Testament is active it shows the New Testament label,
     * and the reverse.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(ViewIds.menuToggleTestament);
        if (BibleReader.getInstance().getLoadedTestament() != Testament.OTNT) {
            item.setVisible(false);
        }
        else {
            item.setTitle(getString(BibleReader.getInstance().getTestament() == Testament.OT ? StringIds.titleNt : StringIds.titleOt));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected void updateBackground() {
        // Theme 0 selects the light background, and any other value selects the dark one.
        rootLayout.setBackgroundColor(getResources().getColor(BibleDatabase.getTheme() == 0 ? ColorIds.lightBackground : ColorIds.darkBackground));
    }
    
    protected void updateTitle() {
        String title;

        // Page 0 shows the active testament's label. Deeper pages show the selected book's text,
        // which selectBook sets before it raises depth.
        if (depth == 0) {
            title = getString(BibleReader.getInstance().getTestament() == Testament.OT ? StringIds.titleOt : StringIds.titleNt);
        }
        else {
            title = selectedBook.getText();
        }
        titlebar.setText(title);
    }
}
