/*
 * Maps the reader's string names onto R.string resource ids, so each screen can use the name it
 * knows. Many fields are aliases that hold the same id, so changing one resource changes the text
 * behind every alias of it. Each field holds an id, not the text itself.
 */
package app.reader;

/**
 * Strings of the reader's screens; names that stand for one text point at one string.
 */
public final class StringIds {
    public static final int appTitle = R.string.app_name;
    public static final int appId = R.string.app_id;
    /**
     * storePath holds the same id as appId, so both names resolve to one string.
     */
    public static final int storePath = R.string.app_id;
    public static final int baseUrl = R.string.store_link;
    public static final int shareUrlPrefix = R.string.store_web_link;
    public static final int shareText = R.string.share_text;
    /**
     * share_tag holds app_name, the same id as appTitle and title.
     */
    public static final int share_tag = R.string.app_name;
    public static final int shareChooserTitle = R.string.share_via;
    public static final int share_via = R.string.share_via;
    /**
     * The numbered share_text fields repeat ids that other names here already hold. For example,
     * share_text_1 and baseUrl both hold store_link, share_text_2 and shareUrlPrefix both hold
     * store_web_link, and share_text_6 and shareText both hold share_text.
     */
    public static final int share_text_1 = R.string.store_link;
    public static final int share_text_2 = R.string.store_web_link;
    public static final int share_text_3 = R.string.app_link;
    public static final int share_text_4 = R.string.app_id;
    public static final int share_text_5 = R.string.rate_suffix;
    public static final int share_text_6 = R.string.share_text;
    public static final int share_text_7 = R.string.share_message;
    public static final int share_text_8 = R.string.twitter_via;

    public static final int title = R.string.app_name;
    public static final int bookList_title = R.string.book_list_title;
    public static final int bookmarks_title = R.string.bookmarks_title;
    public static final int markers_tab = R.string.markers_tab;
    public static final int favorites_tab = R.string.favorites_tab;
    /**
     * Each testament title has three names on one id, so editing old_testament or new_testament
     * changes all three names of that testament.
     */
    public static final int old_testament = R.string.old_testament;
    public static final int titleOt = R.string.old_testament;
    public static final int titleForOldTestament = R.string.old_testament;
    public static final int new_testament = R.string.new_testament;
    public static final int titleNt = R.string.new_testament;
    public static final int titleForNewTestament = R.string.new_testament;
    /**
     * chapterLabel and chapter_prefix are one string.
     */
    public static final int chapterLabel = R.string.chapter_label;
    public static final int chapter_prefix = R.string.chapter_label;
    /**
     * remove_bookmark holds remove_favourite's id, so both names show the same text.
     */
    public static final int removeFavourite = R.string.remove_favourite;
    public static final int remove_bookmark = R.string.remove_favourite;

    /**
     * The search strings come in pairs: a camelCase name and a snake_case name holding the same
     * id, such as searchingFor and searching_for.
     */
    public static final int allBooks = R.string.all_books;
    public static final int all_books = R.string.all_books;
    public static final int searchingFor = R.string.searching_for;
    public static final int searching_for = R.string.searching_for;
    public static final int searchTitle = R.string.search_progress_title;
    public static final int search_progress_title = R.string.search_progress_title;
    /**
     * resultCountFormat, resultSingular and resultPlural hold the ids of verses_found,
     * verse_singular and verse_plural.
     */
    public static final int resultCountFormat = R.string.verses_found;
    public static final int verses_found = R.string.verses_found;
    public static final int resultSingular = R.string.verse_singular;
    public static final int verse_singular = R.string.verse_singular;
    public static final int resultPlural = R.string.verse_plural;
    public static final int verse_plural = R.string.verse_plural;

    public static final int exitTitle = R.string.exit_title;
    public static final int exitMessage = R.string.exit_message;
    public static final int exitConfirm = R.string.exit_confirm;
    /**
     * exitCancel and CANCEL both hold R.string.cancel, so the exit and remove texts share one
     * cancel string.
     */
    public static final int exitCancel = R.string.cancel;

    public static final int settingsDialogTitle = R.string.settings_policy_html;
    public static final int settingsDialogText = R.string.settings_policy_url;
    public static final int settingsDialogOk = R.string.settings_email;
    /**
     * settingsDialogCancel holds app_name, the same id as appTitle, and settingsDialogMore holds
     * app_version.
     */
    public static final int settingsDialogCancel = R.string.app_name;
    public static final int settingsDialogMore = R.string.app_version;

    /**
     * These are upper-case names for the remove texts and the empty-note text.
     */
    public static final int REMOVE_TITLE = R.string.remove_title;
    public static final int REMOVE_HINT = R.string.remove_hint;
    public static final int CONFIRM = R.string.remove_confirm;
    public static final int CANCEL = R.string.cancel;
    public static final int NO_NOTE = R.string.no_note;
}
