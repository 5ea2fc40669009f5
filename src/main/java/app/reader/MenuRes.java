package app.reader;

/**
 * Menus: the book list's options, the chapter's options and verse context menu (one menu), and
 * the context menus of the bookmark lists.
 */
public final class MenuRes {
    public static final int bookListMenu = R.menu.book_list;
    public static final int chapterMenu = R.menu.chapter;
    /**
     * chapter_options and verse_context are the same menu as chapterMenu, so editing the chapter
     * resource changes all three.
     */
    public static final int chapter_options = R.menu.chapter;
    public static final int verse_context = R.menu.chapter;
    public static final int markers_menu = R.menu.markers;
    public static final int favorites_menu = R.menu.favorites;
}
