/*
 * Two-level picker on the inherited ViewFlipper. Depth 0 lists the books of the active testament,
 * and depth 1 shows a grid of chapter numbers for selectedBook. A book tap selects that book,
 * fills the grid and flips forward. A chapter tap passes the book and chapter numbers to
 * ChapterSelectionListener, and the back button forwards to the same listener. depth, flipper and
 * rootView are shared with FlipFragment; popPage clears the selection on return to depth 0, and
 * every tap logs an analytics event with a diagnostic string.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import app.manager.AdsServiceManager;
import app.bible.model.BibleReader;
import app.bible.model.Book;
import app.bible.model.Screen;
import app.bible.model.Testament;
import app.bible.db.BibleDatabase;

import com.zenlelor.android.BibleLib.view.Titlebar;
import com.zenlelor.android.BibleLib.view.adapter.BookAdapter;
import com.zenlelor.android.BibleLib.view.adapter.ChapterAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends FlipFragment {

    /**
     * Set by the host through setListener; chapter and back taps do nothing while it is null.
     */
    private ChapterSelectionListener listener;

    private ViewGroup rootLayout;
    private Titlebar titlebar;

    private ListView bookList;
    private GridView chapterGrid;

    /**
     * Book whose chapters fill the grid, or null while the book list is shown; updateTitle reads
     * it whenever depth is not 0.
     */
    private Book selectedBook = null;

    public interface ChapterSelectionListener {
        void onChapterSelected(int bookNo, int chapterNo);
        void onBackClicked();
    }

    public BookListFragment() {
        super(LayoutIds.book_list_view_fragment);
    }

    @Override
    public Screen getContentType() {
        return Screen.BookList;
    }

    @Override
    protected String getTitle() {
        Context context = requireContext();
        return context.getResources().getString(StringIds.bookList_title);
    }

    @Override
    protected void onPagePopped() {
        updateTitle();
    }

    @Override
    protected ViewGroup marginViewGroup() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.book_list_view_fragment, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        super.onCreate(savedInstanceState);
        flipper = findViewById(ViewIds.view_switcher);

        //apply font changes
        BibleReader reader = BibleReader.getInstance();
        // Custom fonts are applied before refreshBooks builds the book adapter at the end of this
        // method.
        if (reader.getCustomFont()) {
            BibleDatabase.applyCustomFont();
        }
        if (reader.getCustomItalicFont()) {
            BibleDatabase.applyCustomItalicFont();
        }

        //and init the UI
        rootLayout = findViewById(ViewIds.bookListLayout);
        updateBackground();


        titlebar = findViewById(ViewIds.header);
        bookList = findViewById(ViewIds.bookList);

        chapterGrid = findViewById(ViewIds.chapterGrid);

        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String clickInfo = buildClickInfo(parent, view, position, id);
                AdsServiceManager adsServiceManager = AdsServiceManager.getInstance();
                adsServiceManager.getAnalyticsManager().logEventValue("show_chapters",
                        "data", clickInfo);

                // The item is looked up by the row id cast to int, not by position.
                Book book = (Book)parent.getAdapter().getItem((int)id);
                // force=false both selects the book and moves to the chapter page.
                selectBook(book, false);
            }
        });


        chapterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String clickInfo = buildClickInfo(parent, view, position, id);
                // Appends the selected book's number, or NULL when no book is selected, e.g.
                // ";cb:4".
                clickInfo += ";cb:" + (selectedBook == null ? "NULL" : selectedBook.getNumber());

                AdsServiceManager adsServiceManager = AdsServiceManager.getInstance();
                adsServiceManager.getAnalyticsManager().logEventValue("open_chapter",
                        "data", clickInfo);

                // Grid items are the Integer chapter numbers from populateChapters, so the item at
                // index 2 is chapter 3.
                Integer val = (Integer)parent.getAdapter().getItem((int)id);
                if (listener != null) {
                    listener.onChapterSelected(selectedBook.getNumber(), val);
                }
            }
        });


        ImageView backButton = findViewById(ViewIds.nav_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });

        // On recreate, a nonzero depth is kept only if a book is still selected; otherwise it
        // falls back to the book list. Checked before refreshBooks, whose title reads the book.
        if (depth != 0) {
            if (selectedBook == null) {
                depth = 0; //select book again
            } else {
                // The views are new after recreation, so the saved page is shown again and the
                // chapter grid is rebuilt for the kept book.
                flipper.setDisplayedChild(depth);
                populateChapters(selectedBook);
            }
        }

        // Also sets the title, which at depth 1 reads selectedBook; the depth check above runs
        // first for that reason.
        refreshBooks();
    }


    /**
     * Rebuilds the chapter grid only when the book changes or force is set. force=true, used by
     * refresh, only rebuilds and leaves the page and title alone. force=false also moves to depth
     * 1 with the forward animation and titles the page with the book.
     */
    private void selectBook(Book book, boolean force) {
        if ((selectedBook != book) || force) {
            selectedBook = book;
            populateChapters(book);
        }

        if (!force) {
            depth = 1;
            animateForward();
            flipper.setDisplayedChild(depth);
            updateTitle();
        }
    }

    /**
     * Builds a semicolon-separated diagnostic string from the testament, the
     * always-finish-activities setting (0 when unset), whether parent and adapter are present, the
     * adapter count, the position and the id, e.g. "NT;AFA:0;p:OK;a:OK;ac:12;lp:4;id:4".
     */
    private String buildClickInfo(AdapterView<?> parent, View view, int position, long id) {
        int alwaysFinishActivitiesInt = Settings.Global.getInt(
                getActivity().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);

        String pIndicator = "OK";
        if (parent == null) {
            pIndicator = "NULL";
        }

        String aIndicator = "NULL";
        String acount = "NULL";
        if (parent != null) {
            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                aIndicator = "OK";
                acount = "" + adapter.getCount();
            }
        }

        BibleReader reader = BibleReader.getInstance();
        return reader.getTestament().name() + ";AFA:" + alwaysFinishActivitiesInt +
                ";p:" + pIndicator +
                ";a:" +aIndicator +
                ";ac:" + acount +
                ";lp:" + position +
                ";id:" + id;
    }

    /**
     * getOrder is used as the chapter count: order 3 gives cells 1, 2 and 3, and order 0 gives an
     * empty grid.
     */
    private void populateChapters(Book book) {
        List<Integer> chapters = new ArrayList<>();
        for (int i = 1; i <= book.getOrder(); ++i) {
            chapters.add(i);
        }

        Context context = requireContext();
        chapterGrid.setAdapter(new ChapterAdapter(context, chapters));
    }


    /**
     * Reapplies the background and rebuilds the book list; with a book selected, it also rebuilds
     * that book's grid without changing page.
     */
    public void refresh() {
        updateBackground();
        refreshBooks();
        if (selectedBook != null) {
            selectBook(selectedBook, true);
        }
    }

    public void setListener(ChapterSelectionListener listener) {
        this.listener = listener;
    }

    public void refreshBooks() {
        Context context = requireContext();
        // A new adapter is built on each call from the reader's active books, which change when
        // the testament is toggled.
        BookAdapter adapter = new BookAdapter(context, BibleReader.getInstance().getActiveBooks());
        bookList.setAdapter(adapter);
        updateTitle();
    }


    /**
     * Clears the selection before refreshBooks. Because updateTitle reads selectedBook at any
     * nonzero depth, the page must already be at depth 0 here; reset pops first for that reason.
     */
    public void toggleTestament() {
        BibleReader.getInstance().toggleTestament();
        selectedBook = null;
        refreshBooks();
        AdsServiceManager adsService = AdsServiceManager.getInstance();
        // Logged after the toggle, so the event carries the new testament's name.
        adsService.getAnalyticsManager().logEventValue("switch_bt", "name", BibleReader.getInstance().getTestament().name());
    }


    protected void updateBackground() {
        Context context = requireContext();
        // Background mode 0 means dark; any other value gives the light color.
        boolean blackBackground = (BibleDatabase.getBackgroundMode() == 0);

        rootLayout.setBackgroundColor(context.getResources().getColor(
                blackBackground ? ColorIds.background_dark : ColorIds.background_light));
    }



    /**
     * Depth 0 shows the testament name (OT or otherwise NT); any deeper page shows the selected
     * book's text.
     */
    protected void updateTitle() {

        int titleKey;
        String title;
        if (depth == 0) {
            if (BibleReader.getInstance().getTestament() == Testament.OT){
                titleKey = StringIds.old_testament;
            } else {
                titleKey = StringIds.new_testament;
            }

            title = getString(titleKey);
        } else {
            title = selectedBook.getText();
        }
        titlebar.setText(title);
    }

    public void reset() {
        // The pop comes before toggleTestament so that the title is not read from a book that the
        // toggle clears.
        if (getDepth() > 0) {
            popPage(false);
        }

        toggleTestament();
    }

    @Override
    protected void popPage(boolean pop) {
        super.popPage(pop);

        // Clearing the selection at depth 0 makes a later recreate fall back to the book list
        // instead of restoring the chapter page.
        if (depth ==0) {
            selectedBook = null;
        }
    }


    public Book getSelectedBook() {
        return selectedBook;
    }

}
