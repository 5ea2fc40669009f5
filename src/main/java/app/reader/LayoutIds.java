package app.reader;

/**
 * Layouts of the reader's screens and list items; a screen kept in two forms shares one layout
 * where both forms look up the same views.
 */
public final class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
    /**
     * baseApp opens the splash layout, not a layout of its own name.
     */
    public static final int baseApp = R.layout.splash;
    public static final int bookList = R.layout.book_list;
    public static final int book_list_view_fragment = R.layout.book_list_view_fragment;
    /**
     * chapterFragment and chapter_view are one layout, so a view id removed from it breaks both
     * forms at once.
     */
    public static final int chapterFragment = R.layout.chapter;
    public static final int chapter_view = R.layout.chapter;
    public static final int navigation = R.layout.navigation;
    public static final int titlebar = R.layout.titlebar;
    public static final int search = R.layout.search;
    public static final int bookmarks_fragment = R.layout.bookmarks;
    public static final int verse_list = R.layout.verse_list;
    public static final int main_tabs = R.layout.main_tabs;
    /**
     * Each upper-case name is the layout of one item kind. Renaming its R.layout file requires the
     * same change here.
     */
    public static final int COLOR = R.layout.color_picker;
    public static final int NUMBER = R.layout.item_number;
    public static final int PARAGRAPH = R.layout.item_paragraph;
    public static final int SUBTITLE = R.layout.item_subtitle;
    public static final int TITLE = R.layout.item_title;
    public static final int TWO_LINE = R.layout.item_two_line;
    public static final int VERSE = R.layout.item_verse;
}
