/*
 * Maps the reader's view and menu-item names onto R.id values, grouped by screen. The screens are
 * the main activity, the menus, the book list, the chapter bar, search, the bookmark tabs, the
 * colour picker and the list rows. Where two screens or two naming styles refer to one view, the
 * alias fields hold the same id. A findViewById call or a menu-item check therefore matches under
 * either name.
 */
package app.reader;

/**
 * View and menu item ids of the reader's screens. Names that stand for one view or item in two
 * screens point at one id.
 */
public final class ViewIds {
    // ReaderActivity
    public static final int container = R.id.banner_container;
    /**
     * This is the view the screens go into. AdsTest checks that it keeps a positive height while
     * the banner is shown.
     */
    public static final int fragmentContainer = R.id.fragment_container;
    /**
     * AdsTest reads tooltips from this layer: showTooltip adds a child to it, and the child is
     * gone two seconds later.
     */
    public static final int tooltipLayout = R.id.tooltip_layout;
    public static final int tooltipAnchor = R.id.tooltip_anchor;

    // Options and context menus
    public static final int menuSwapTestament = R.id.menu_swap_testament;
    /**
     * menuToggleTestament is the same item as menuSwapTestament, while menuNoSwapTestament has its
     * own id.
     */
    public static final int menuToggleTestament = R.id.menu_swap_testament;
    public static final int menuNoSwapTestament = R.id.menu_no_swap_testament;
    public static final int menuSearch = R.id.menu_search;
    public static final int menuContrast = R.id.menu_contrast;
    /**
     * menuTheme and menuContrast compare equal, so a check for one also matches the other.
     */
    public static final int menuTheme = R.id.menu_contrast;
    public static final int menuInviteFriends = R.id.menu_invite_friends;
    public static final int menuFacebook = R.id.menu_facebook;
    /**
     * menuFacebookPage, menu_tweet, menuShareMore, menu_share and menuRateApp each hold the id of
     * the item named just above them.
     */
    public static final int menuFacebookPage = R.id.menu_facebook;
    public static final int menuTwitter = R.id.menu_twitter;
    public static final int menu_tweet = R.id.menu_twitter;
    public static final int menuShare = R.id.menu_share;
    public static final int menuShareMore = R.id.menu_share;
    public static final int menu_share = R.id.menu_share;
    public static final int menuRate = R.id.menu_rate;
    public static final int menuRateApp = R.id.menu_rate;
    public static final int menuMoreApps = R.id.menu_more_apps;
    public static final int menuSettings = R.id.menu_settings;
    public static final int menuNoAds = R.id.menu_no_ads;
    public static final int menuFontIncrease = R.id.menu_font_increase;
    /**
     * The font items have snake_case aliases: menu_font_larger and menu_font_smaller.
     */
    public static final int menu_font_larger = R.id.menu_font_increase;
    public static final int menuFontDecrease = R.id.menu_font_decrease;
    public static final int menu_font_smaller = R.id.menu_font_decrease;
    public static final int menuStayAwake = R.id.menu_stay_awake;
    /**
     * menu_keep_screen_on is the stay-awake item.
     */
    public static final int menu_keep_screen_on = R.id.menu_stay_awake;
    /**
     * The two naming styles diverge here. menuBookmark holds the note item's id, while
     * menu_bookmark holds the favourite item's id. The same word therefore points at different
     * items depending on the style.
     */
    public static final int menuBookmark = R.id.menu_note;
    public static final int menu_note = R.id.menu_note;
    public static final int menuFavourite = R.id.menu_favourite;
    public static final int menu_bookmark = R.id.menu_favourite;
    /**
     * menu_edit and menu_delete have no alias.
     */
    public static final int menu_edit = R.id.menu_edit;
    public static final int menu_delete = R.id.menu_delete;

    // Book list
    public static final int contentRoot = R.id.content_root;
    /**
     * bookListLayout is the same view as contentRoot, view_switcher as flipper, and header as
     * titlebar.
     */
    public static final int bookListLayout = R.id.content_root;
    public static final int flipper = R.id.flipper;
    public static final int view_switcher = R.id.flipper;
    public static final int titlebar = R.id.titlebar;
    public static final int header = R.id.titlebar;
    public static final int bookList = R.id.book_list;
    public static final int chapterGrid = R.id.chapter_grid;
    public static final int nav_back = R.id.nav_back;
    public static final int settingsButton = R.id.settings_button;

    // Chapter and its navigation bar
    public static final int verseList = R.id.verse_list;
    /**
     * navBar and navigation are one view.
     */
    public static final int navBar = R.id.navigation;
    public static final int navigation = R.id.navigation;
    public static final int title = R.id.title;
    public static final int textSwitcher = R.id.text_switcher;
    /**
     * The previous and next buttons each have three names. leftButton, prevButton and nav_prev all
     * hold prev_button, and rightButton, nextButton and nav_next all hold next_button.
     */
    public static final int leftButton = R.id.prev_button;
    public static final int prevButton = R.id.prev_button;
    public static final int nav_prev = R.id.prev_button;
    public static final int rightButton = R.id.next_button;
    public static final int nextButton = R.id.next_button;
    public static final int nav_next = R.id.next_button;

    // Search
    public static final int searchText = R.id.query_text;
    public static final int query_text = R.id.query_text;
    public static final int searchButton = R.id.search_button;
    public static final int search_button = R.id.search_button;
    public static final int otButton = R.id.ot_button;
    public static final int ot_button = R.id.ot_button;
    public static final int ntButton = R.id.nt_button;
    public static final int nt_button = R.id.nt_button;
    public static final int bookSpinner = R.id.book_spinner;
    public static final int book_spinner = R.id.book_spinner;
    public static final int testamentBar = R.id.background;
    public static final int background = R.id.background;

    // Bookmarks and verse lists
    public static final int tab_layout = R.id.tab_layout;
    public static final int view_pager = R.id.view_pager;
    public static final int ref_list = R.id.ref_list;

    // Colour picker
    public static final int COLOR_YELLOW = R.id.color_yellow;
    public static final int COLOR_GREEN = R.id.color_green;
    public static final int COLOR_BLUE = R.id.color_blue;
    public static final int COLOR_RED = R.id.color_red;
    public static final int COLOR_ORANGE = R.id.color_orange;
    public static final int COLOR_BROWN = R.id.color_brown;
    public static final int COLOR_PURPLE = R.id.color_purple;
    public static final int COLOR_BLACK = R.id.color_black;
    public static final int COLOR_PINK = R.id.color_pink;
    public static final int COLOR_GREY = R.id.color_grey;
    /**
     * These are the picker's note field and its save, delete and cancel views.
     */
    public static final int NOTE = R.id.note;
    public static final int SAVE = R.id.save;
    public static final int DELETE = R.id.delete;
    public static final int CANCEL = R.id.cancel;

    // List items
    public static final int PRIMARY_TEXT = R.id.primary_text;
    public static final int SECONDARY_TEXT = R.id.secondary_text;
    public static final int NUMBER_TEXT = R.id.number_text;
    public static final int IMAGE = R.id.image;
    public static final int ICON = R.id.icon;
    public static final int DIVIDER = R.id.divider;
}
