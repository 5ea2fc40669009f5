/*
 * Shows one chapter of a book as a verse list, with a navigation bar for moving to the previous
 * and next chapters. Setup runs in this order: onViewCreated binds views and resolves the book and
 * chapter from the arguments or saved state, onStart loads the chapter into a new adapter, and
 * onResume jumps to and flashes any requested verse. A long press on a verse opens a context menu.
 * Its handlers use the stored contextInfo position to add or remove a favourite, edit a coloured
 * bookmark through a colour picker, or share the verse text. Each change is written to the
 * database, then to the Verse object, and the list is refreshed.
 */
package app.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.bible.model.Book;
import app.bible.model.BibleReader;
import app.bible.model.Chapter;
import app.bible.model.NumberedItem;
import app.bible.model.Screen;
import app.bible.model.Testament;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;
import app.color.dialog.ColorPickerDialog;
import app.manager.AdsServiceManager;
import app.share.ShareHelper;

import com.zenlelor.android.BibleLib.view.Navigation;
import com.zenlelor.android.BibleLib.view.adapter.ParagraphAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.List;

public class ChapterFragment extends BaseFragment {

    /**
     * Chapter label resource text, which loadChapter puts before the "n/total" counter.
     */
    String titlePrefix = "";

    Book book;
    int chapterNo;
    Chapter chapter;
    ListView verseList;
    Navigation navBar;

    /**
     * Only notified when the requested book number is unknown, and it must be set before
     * onViewCreated runs for that to reach it.
     */
    private ChapterCallback callback;
    /**
     * Holds the most recent non-null menu info, so that later context handlers and the bookmark
     * dialog refer to the verse that was long-pressed.
     */
    private AdapterView.AdapterContextMenuInfo contextInfo = null;

    public ChapterFragment() {
        super(LayoutIds.chapterFragment);
    }
    
    /**
     * A visible row is found by its offset from the first visible position. For example, with
     * first visible 10 and 8 children, rows 10 to 17 are on screen, and position 12 maps to child
     * 2. Any other position gets a view built by the adapter instead.
     */
    private void highlightVerse(int position) {
        int firstVisible = verseList.getFirstVisiblePosition();
        int lastVisible = firstVisible + verseList.getChildCount() - 1;

        View itemView = null;
        if (position >= firstVisible && position <= lastVisible) {
            itemView = verseList.getChildAt(position - firstVisible);
        } else {
            itemView = verseList.getAdapter().getView(position, null, verseList);
        }

        itemView.setBackgroundColor(getContext().getResources().getColor(ColorIds.highlight));

        int endColor;
        if (BibleDatabase.getTheme() == 1) {
            endColor = Color.BLACK;
        } else {
            endColor = Color.WHITE;
        }

        int flashColor = getContext().getResources().getColor(ColorIds.flashColor);

        ObjectAnimator fadeOut = ObjectAnimator.ofObject(itemView, "backgroundColor", new ArgbEvaluator(), flashColor, endColor);
        fadeOut.setDuration(500);

        // Despite the names, fadeIn runs first, for 400 ms from the theme end colour to the flash
        // colour. fadeOut follows, for 500 ms from flash back to the end colour, so each flash
        // lasts 900 ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofObject(itemView, "backgroundColor", new ArgbEvaluator(), endColor, flashColor);
        fadeIn.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOut).after(fadeIn);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animatorSet.start();
    }
    
    /**
     * Builds the shared text as book name, chapter:verse, and verse text; for example, chapter 3,
     * verse 16 gives "Name 3:16 text". verseIndex is the list position, not the verse number.
     */
    private String formatVerseLabel(int verseIndex) {
        Verse verse = (Verse) chapter.getVerses().get(verseIndex);
        return String.format("%s %d:%d %s", book.getName(), chapterNo, verse.getNumber(), verse.getText());
    }

    private void scrollAndHighlight(int position) {
        highlightVerse(position);
    }
    
    /**
     * The database is updated first, then the in-memory flag, then the list is redrawn so the mark
     * shows. Analytics records the resulting state as add or remove.
     */
    private void toggleFavourite() {
        Verse v = (Verse) chapter.getVerses().get(contextInfo.position);
        boolean newValue = !v.isMarked();
        if (newValue) {
            BibleDatabase.getDatabase().insertFavorite(book.getNumber(), chapter.getNumber(), v.getNumber(), v.getText());
        }
        else {
            BibleDatabase.getDatabase().deleteFavorite(book.getNumber(), chapter.getNumber(), v.getNumber());
        }
        v.setMarked(newValue);
        refreshList();
        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("favourite", "action", v.isMarked() ? "add" : "remove");
    }

    @Override
    public Screen getContentType() {
        return Screen.Chapter;
    }
    
    @Override
    protected String getTitle() {
        return getString(BibleReader.getInstance().getTestament() == Testament.OT ? StringIds.titleOt : StringIds.titleNt);
    }

    @Override
    protected ViewGroup marginViewGroup() {
        return null;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu info can be absent on some calls, so the previously stored contextInfo is kept
        // rather than overwritten with null.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (menuInfo != null) {
            contextInfo = menuInfo;
        }

        if (item.getItemId() == ViewIds.menuBookmark) {
            showBookmarkDialog();
        } else if (item.getItemId() == ViewIds.menuFavourite) {
            toggleFavourite();
        } else if (item.getItemId() == ViewIds.menuFacebook) {
            BibleApplication.getInstance().getShareHelper().openFacebookWithText(getActivity(), formatVerseLabel(contextInfo.position));
            AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("facebook", "facebook", "main_menu_option");
        } else if (item.getItemId() == ViewIds.menuTwitter) {
            BibleApplication.getInstance().getShareHelper().openTwitterWithText(getActivity(), formatVerseLabel(contextInfo.position));
            AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("twitter", "twitter", "main_menu_option");
        } else if (item.getItemId() == ViewIds.menuShare) {
            ShareHelper.ShareResult result = BibleApplication.getInstance().getShareHelper().shareChooser(getActivity(), "Podeli ...", formatVerseLabel(contextInfo.position));
            // Only the Ok and Error results are logged; any other result is silently ignored.
            switch (result) {
                case Ok:
                    AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("share-more", "share-more", "main_menu_option");
                    break;
                case Error:
                    AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("share-more", "share-error", "main_menu_option");
                    break;
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so this method, not the layout id given to the
        // constructor, provides the view.
        View view = inflater.inflate(LayoutIds.chapterFragment, null);
        return view;
    }
    
    /**
     * A verseNo argument of 0 or less, or an unknown book, opens at the top. Otherwise the verse
     * (1-based) is selected, and after 100 ms it is flashed, once the list has laid out its rows,
     * if the fragment is still shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        int verseNo = getArguments().getInt("verseNo");
        if (verseNo > 0 && book != null) {
            verseList.setSelection(verseNo - 1);
            new Handler().postDelayed(() -> { if (isAdded()) scrollAndHighlight(verseNo - 1); }, 100);
        }
        else {
            verseList.setSelectionAfterHeaderView();
        }
    }

    /**
     * The chapter loads on every start, so returning to the screen rebuilds the adapter from the
     * model. An unknown book has no chapter to load.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (book != null) loadChapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current chapter is saved because navigation changes chapterNo away from the argument
        // value, and onViewCreated restores it.
        outState.putInt("chNo", chapterNo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        // Theme 0 gives the light background, and every other value gives the dark one.
        ViewGroup rootLayout = findViewById(ViewIds.contentRoot);
        rootLayout.setBackgroundColor(getResources().getColor(BibleDatabase.getTheme() == 0 ? ColorIds.lightBackground : ColorIds.darkBackground));
        ItemHolder.applyTheme(requireContext());
        verseList = findViewById(ViewIds.verseList);
        navBar = findViewById(ViewIds.navBar);

        if (BibleReader.getInstance().getCustomFont()) {
            BibleDatabase.loadCustomFont();
        }
        if (BibleReader.getInstance().getCustomItalicFont()) {
            BibleDatabase.loadCustomItalicFont();
        }

        final Bundle args = getArguments();
        int bookNo = args.getInt("bookNo");
        book = BibleReader.getInstance().getBook(bookNo);
        // An unknown book number stops setup early. Views stay unbound and book stays null, so
        // onStart and onResume leave the list empty.
        if (book == null) {
            if (callback != null) {
                callback.onUnavailable();
            }
            return;
        }
        
        chapterNo = args.getInt("chNo");
        // A saved chapter number overrides the argument, but only when it is positive, so a
        // missing value (0) keeps the argument.
        if (savedInstanceState != null) {
            int n = savedInstanceState.getInt("chNo", 0);
            if (n > 0) {
                chapterNo = n;
            }
        }

        navBar.getLeftButton().setOnClickListener(navClickListener);
        navBar.getRightButton().setOnClickListener(navClickListener);

        String title = book.getText();
        // Anything from " (" onwards is dropped from the book text before cleaning; for example,
        // "Name (note)" becomes "Name".
        int ix = title.indexOf(" (");
        if (ix != -1) {
            title = title.substring(0, ix);
        }
        navBar.setTitle(BibleReader.getInstance().cleanText(title));

        verseList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                requireActivity().getMenuInflater().inflate(MenuRes.chapterMenu, menu);

                if (menuInfo != null) {
                    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    // If the pressed verse is already marked, the favourite item is relabelled as
                    // a removal, matching what toggleFavourite will do.
                    if (chapter.getVerses().get(info.position).isMarked()) {
                        MenuItem item = menu.findItem(ViewIds.menuFavourite);
                        item.setTitle(getString(StringIds.removeFavourite));
                    }
                }
            }
        });

        titlePrefix = getString(StringIds.chapterLabel);

        // The arguments are copied so that the analytics event gets its own bundle.
        Bundle bundle = new Bundle(args);
        AdsServiceManager.getInstance().getAnalyticsManager().logEventBundle("screen_chapter", bundle);
    }

    public static interface ChapterCallback {
        public void onUnavailable();
    }

    /**
     * The chapter moves within 1 to book.getOrder(). Presses at either end, and ids from other
     * buttons, return before anything is logged or loaded. A move from 3 to 4 logs "from:3;to:4"
     * and reloads.
     */
    protected void onNavigateChapter(int button) {
        int start = chapterNo;
        if (button == ViewIds.nextButton) {
            if (chapterNo == book.getOrder()) {
                return;
            }
            chapterNo++;
        }
        else if (button == ViewIds.prevButton) {
            if (chapterNo == 1) {
                return;
            }
            chapterNo--;
        }
        else {
            return;
        }

        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("screen_chapter", "data", "from:" + start + ";to:" + chapterNo);
        loadChapter();
    }

    /**
     * Needs the adapter that loadChapter installed; it only redraws rows after Verse objects have
     * changed in place.
     */
    protected void refreshList() {
        ParagraphAdapter adapter = (ParagraphAdapter) verseList.getAdapter();
        adapter.notifyDataSetChanged();
    }
    
    public void setCallback(ChapterCallback value) {
        callback = value;
    }
    
    protected void showBookmarkDialog() {
        Verse v = (Verse) chapter.getVerses().get(contextInfo.position);
        final NumberedItem ref = v.getReference();
        String verseRef = ReferenceFormatter.formatReference(book.getName(), chapter.getNumber(), v.getNumber());
        // With no existing bookmark, the dialog opens with colour -1 and empty text.
        ColorPickerDialog dlg = new ColorPickerDialog(requireContext(), verseRef, (ref == null) ? -1 : ref.getNumber(), (ref == null) ? "" : ref.getText());
        dlg.setListener(new ColorPickerDialog.ColorListener() {

            @Override
            public void onColorSelected(int color, String text) {
                saveBookmark(v, color, text);
                refreshList();
                Bundle bundle = new Bundle();
                bundle.putString("action", "update");
                bundle.putString("screen_name", getContentType().name());
                AdsServiceManager.getInstance().getAnalyticsManager().logEventBundle("bookmark", bundle);
            }
        });
        dlg.show();
        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("screen_open", "screen_name", "bookmark_dlg");
    }

    /**
     * Every load replaces the adapter. The counter reads, for example, "prefix  3/50" for chapter
     * 3 of a book whose order is 50.
     */
    protected void loadChapter() {
        chapter = book.getChapter(chapterNo);
        List<Verse> verses = chapter.getVerses();

        this.navBar.setText(titlePrefix + "  " + chapterNo + "/" + book.getOrder());
        verseList.setAdapter(new ParagraphAdapter(requireContext(), verses));
    }
    
    protected void saveBookmark(Verse v, int color, String text) {
        VerseRef ref = v.getReference();
        // Colour -1 means remove. The in-memory reference is cleared only when the database
        // reports that at least one row was deleted.
        if (color == -1) {
            if (BibleDatabase.getDatabase().deleteVerse(book.getNumber(), chapter.getNumber(), v.getNumber()) > 0) {
                v.setReference(null);
            }
        }
        else {
            BibleDatabase db = BibleDatabase.getDatabase();
            // A bookmark is inserted when the verse has none and updated when it has one. The new
            // VerseRef replaces the old one only if the write succeeded; otherwise the existing
            // reference, or null, is set back unchanged.
            if (ref == null) {
                long id = db.insertVerse(book.getNumber(), chapter.getNumber(), v.getNumber(), v.getText(), text, color);
                if (id > 0) {
                    ref = new VerseRef(color, text);
                }
            }
            else {
                if (db.updateVerse(book.getNumber(), chapter.getNumber(), v.getNumber(), text, color) > 0) {
                    ref = new VerseRef(color, text);
                }
            }
            v.setReference(ref);
        }
    }

    /**
     * One listener serves both nav buttons, and the clicked view's id decides the direction.
     */
    View.OnClickListener navClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onNavigateChapter(v.getId());
        }
    };
}
