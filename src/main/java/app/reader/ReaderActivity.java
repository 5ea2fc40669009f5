/*
 * Runs the reader's single screen container, which shows four lazily created screens: the book
 * list, a chapter, search results and bookmarks. Navigation calls navigateTo, which replaces the
 * shown fragment and records a back stack entry named after the screen's content type. A
 * registered lifecycle callback tracks the started fragment as currentScreen, sets the title and
 * rebuilds the options menu. After a restore, it re-binds the recreated fragments to the cached
 * screen fields. The menu, the back key and the screen getters all depend on currentScreen and
 * those fields referring to the same fragment instances.
 */
package app.reader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.BaseAdActivity;
import app.ads.ConsentFragment;
import app.manager.AdsServiceManager;
import app.ads.core.rewards.RewardItem.ProductId;
import app.ads.core.util.Logger;
import app.share.ShareHelper;
import app.bible.db.BibleDatabase;
import app.bible.model.BibleReader;
import app.bible.model.Screen;
import app.bible.model.Testament;

import com.talsarix.talsaRixLib.ui.fragments.FragmentWrapper;

/**
 * Extends the ad base activity, which reads the container, tooltip layout and tooltip anchor ids
 * below and reports no-ads purchase changes through onNoAdsStateChanged.
 */
public class ReaderActivity extends BaseAdActivity {
    private static final String TAG = ReaderActivity.class.getSimpleName();

    /**
     * Passed to every BaseFragment when it starts, so each screen applies the same bottom inset.
     */
    private int bottomMargin = 0;

    // The screen currently shown
    private BaseFragment currentScreen = null;

    // The list of Bible books
    private BookListFragment bookListScreen = null;
    /**
     * Wired into the book list screen by ensureBookListScreen. A chapter pick opens the chapter
     * screen with the book and chapter numbers as arguments.
     */
    private final BookListFragment.ChapterSelectionListener bookListListener = new BookListFragment.ChapterSelectionListener() {
        @Override
        public void onChapterSelected(int bookNo, int chNo) {
            Bundle b = new Bundle();
            b.putInt("bookNo", bookNo);
            b.putInt("chNo", chNo);

            navigateTo(getChapterScreen(), b, null);
        }

        // Back from the book list goes to bookmarks through showScreen, with the default slide
        // from the right.
        @Override
        public void onBackClicked() {
            showScreen(getBookmarksScreen());
        }
    };

    // Holds a chapter of the current selected book/chapter
    private ChapterFragment chapterScreen = null;
    private final ChapterFragment.ChapterCallback chapterListener = new ChapterFragment.ChapterCallback() {
        @Override
        public void onUnavailable() {
        }
    };

    // The matching results of a text search
    private SearchFragment searchScreen = null;
    /**
     * Wired into the search screen by ensureSearchScreen. It opens the chapter screen with the
     * verse number added to the book and chapter numbers.
     */
    private final SearchFragment.SearchListener searchListener = new SearchFragment.SearchListener() {
        @Override
        public void onVerseSelected(int bookNo, int chNo, int verseNo) {
            Bundle b = new Bundle();
            b.putInt("bookNo", bookNo);
            b.putInt("chNo", chNo);
            b.putInt("verseNo", verseNo);

            navigateTo(getChapterScreen(), b, null);
        }
    };

    // Holds a list of user bookmarks
    private BookmarksFragment bookmarksScreen = null;

    /**
     * Registered before super.onCreate so that it also sees fragments the framework recreates from
     * saved state. Most callbacks only log the fragment tag. onFragmentStarted and
     * onFragmentCreated are the ones that change activity state.
     */
    FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            Logger.log(TAG, "onFragmentAttached: " + f.getTag());
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
            Logger.log(TAG, "onFragmentStarted: " + f.getTag());
            // Dialog fragments such as the settings ConsentFragment also start here. They are
            // skipped so they never become currentScreen.
            if (!(f instanceof BaseFragment)) {
                return;
            }

            // This runs again after navigateTo has already set currentScreen. It is the point
            // where a restored or popped fragment becomes current, because those paths never go
            // through navigateTo.
            currentScreen = (BaseFragment)f;
            setTitle(currentScreen.getTitle());
            // The menu resource is chosen from currentScreen, so it has to be rebuilt each time
            // the current screen changes.
            invalidateOptionsMenu();

            ((BaseFragment) f).updateBottomMargin(bottomMargin);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Logger.log(TAG, "onFragmentDestroyed: " + f.getTag());
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            Logger.log(TAG, "onFragmentPaused: " + f.getTag());
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            Logger.log(TAG, "onFragmentSaveInstanceState: " + f.getTag());
        }

        @Override
        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentPreCreated(fm, f, savedInstanceState);
            Logger.logVerbose(TAG, "onFragmentPreCreated: " + f.getTag());
        }

        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            Logger.log(TAG, "onFragmentPreAttached: " + f.getTag());
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            // Restores the link between a recreated fragment and its cached field. Without it, the
            // getters would build new fragment instances that are not the ones actually shown.
            Logger.log(TAG, "onFragmentCreated: " + f.getTag());

            // Restore screen
            restoreScreen(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            Logger.log(TAG, "onFragmentActivityCreated: " + f.getTag());
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            Logger.log(TAG, "onFragmentViewCreated: " + f.getTag());
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            Logger.log(TAG, "onFragmentStopped: " + f.getTag());
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            Logger.log(TAG, "onFragmentResumed: " + f.getTag());
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            Logger.log(TAG, "onFragmentViewDestroyed: " + f.getTag());
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            Logger.log(TAG, "onFragmentDetached: " + f.getTag());
        }
    };

    @Override
    protected int getContainerId() {
        return ViewIds.container;
    }

    /**
     * Rebuilding the menu makes onPrepareOptionsMenu check the purchase state again for the no-ads
     * item.
     */
    @Override
    protected void onNoAdsStateChanged(ProductId sku) {
        invalidateOptionsMenu();
    }

    @Override
    protected int getTooltipLayoutId() { return ViewIds.tooltipLayout; }

    @Override
    protected int getTooltipAnchorId() { return ViewIds.tooltipAnchor; }

    /**
     * Makes the window's keep-screen-on flag follow the stored stay-awake setting. Call it again
     * whenever that setting changes.
     */
    protected void updateKeepScreenOn() {
        if (BibleDatabase.isStayAwake()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The true flag also reports fragments nested inside other fragments. Registering before
        // super.onCreate matters because super.onCreate is where saved fragments are recreated.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);

        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        setContentView(LayoutIds.activityMain);

        Logger.log(TAG, "onCreate: savedInstanceState " + (savedInstanceState == null ? "NULL" : "NOT NULL"));

        // On a fresh start the book list is added as the first screen without a back stack entry.
        // After a restore the framework brings back the previous fragments, so adding one here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showScreen(getBookListScreen());
        }

        setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The -1 sentinel means no menu. Only the book list and chapter screens have a menu
        // resource, so search and bookmarks show none. Returning true still lets the empty menu be
        // displayed.
        int menuId = -1;

        if (currentScreen == bookListScreen) {
            menuId = MenuRes.bookListMenu;
        } else if (currentScreen == chapterScreen) {
            menuId = MenuRes.chapterMenu;
        }

        if (menuId != -1) {
            inflater.inflate(menuId, menu);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Any failure while closing the database is ignored so that super.onDestroy always runs.
        try {
            BibleDatabase.getDatabase().close();
        } catch (Exception ex) {}

        super.onDestroy();
    }

    /**
     * Kept only in memory, so the tooltip is posted at most once per activity instance and may
     * show again after the activity is recreated.
     */
    private boolean adPromptShown;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are looked up by id from the menu that onCreateOptionsMenu inflated for the same
        // currentScreen. A screen whose menu lacks these ids must not reach these branches.
        if (currentScreen == bookListScreen) {
            MenuItem itemSwapTest = menu.findItem(ViewIds.menuSwapTestament);
            MenuItem itemNoSwapTest = menu.findItem(ViewIds.menuNoSwapTestament);

            // When one testament is loaded, the swap item is hidden and the plain item is shown.
            // When both are loaded (OTNT), the swap item is pinned to the action bar and titled
            // with the testament currently shown.
            if (BibleReader.getInstance().getLoadedTestament() != Testament.OTNT) {
                itemSwapTest.setVisible(false);
                itemNoSwapTest.setVisible(true);
            } else {
                itemSwapTest.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                itemSwapTest.setTitle(getString(BibleReader.getInstance().getTestament() == Testament.OT ? StringIds.titleForOldTestament : StringIds.titleForNewTestament));
                itemNoSwapTest.setVisible(false);
            }
        } else if (currentScreen == chapterScreen) {
            // The stored font size steps between -4 and 5, and each end disables its button. At 5,
            // for example, increase is disabled while decrease stays enabled.
            menu.findItem(ViewIds.menuFontDecrease).setEnabled(BibleDatabase.getFontSize() != -4);
            menu.findItem(ViewIds.menuFontIncrease).setEnabled(BibleDatabase.getFontSize() != 5);
            menu.findItem(ViewIds.menuStayAwake).setIcon(BibleDatabase.isStayAwake() ? DrawableRes.stayAwakeOn : DrawableRes.stayAwakeOff);
        }

        // Only menus that contain the no-ads item reach this block. Without a no-ads handler the
        // item is always hidden.
        final MenuItem noAds = menu.findItem(ViewIds.menuNoAds);
        if (noAds != null) {
            if (noAdsAd == null) {
                noAds.setVisible(false);
            } else {
                noAds.setIcon(theme.imgRes);

                boolean purchased = noAdsAd.isPurchased(ProductId.NoAds_10M);
                noAds.setVisible(purchased);

                if (purchased && !adPromptShown) {
                    adPromptShown = true;

                    // The tooltip is posted on the main looper with a 2000 ms delay, giving the
                    // menu time to lay out its anchor first.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The screen may have changed during the delay. The tooltip is dropped
                            // unless the book list is still shown.
                            if (currentScreen == null || currentScreen.getContentType() != Screen.BookList) {
                                return;
                            }

                            showTooltip(10);
                        }
                    }, 2000);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menuNoAds && noAdsAd != null && noAdsAd.isPurchased(ProductId.NoAds_10M)) {
            noAdsAd.purchase(ProductId.NoAds_10M);
            return true;
        }

        // Settings is handled before the screen-specific items, so it works from any screen whose
        // menu contains it.
        if (item.getItemId() == ViewIds.menuSettings) {
            showSettings();
            return true;
        }

        if (currentScreen == bookListScreen) {
            if (item.getItemId() == ViewIds.menuSwapTestament) {
                // The swap item calls reset on the book list screen and does not touch the
                // testament itself.
                bookListScreen.reset();
                return true;
            } else if (item.getItemId() == ViewIds.menuSearch) {
                openSearch();
                return true;
            } else if (item.getItemId() == ViewIds.menuContrast) {
                BibleDatabase.toggleContrast();
                bookListScreen.refresh();
                // The contrast is toggled in storage first, then the list is redrawn so it reads
                // the new value, and the new value is logged.
                AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("settings", "contrast", BibleDatabase.getContrast());

                return true;
            } else if (item.getItemId() == ViewIds.menuInviteFriends) {
                // Reports which channel the share helper used: SMS, email or an error. A target
                // not listed in the switch logs nothing, and this branch falls through to return
                // false.
                ShareHelper.ShareTarget target = BibleApplication.getInstance().getShareHelper().shareSmsOrEmail(this, getString(StringIds.shareText), null);
                switch (target) {
                    case Sms:
                        AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("invite-friends", "share-sms", "main_menu_option");
                        break;
                    case Email:
                        AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("invite-friends", "share-email", "main_menu_option");
                        break;
                    case Error:
                        AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("invite-friends", "share-error", "main_menu_option");
                        break;
                }
            } else if (item.getItemId() == ViewIds.menuFacebook) {
                BibleApplication.getInstance().getShareHelper().openFacebook(this);
                AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("facebook", "facebook", "main_menu_option");
            } else if (item.getItemId() == ViewIds.menuTwitter) {
                BibleApplication.getInstance().getShareHelper().openTwitter(this);
                AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("twitter", "twitter", "main_menu_option");
            } else if (item.getItemId() == ViewIds.menuShareMore) {
                ShareHelper.ShareResult shareResult = BibleApplication.getInstance().getShareHelper().shareChooserDefault(this, getString(StringIds.shareText));
                switch (shareResult) {
                    case Ok:
                        AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("share-more", "share-more", "main_menu_option");
                        break;
                    case Error:
                        AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("share-more", "share-error", "main_menu_option");
                        break;
                }
            } else if (item.getItemId() == ViewIds.menuRate) {
                BibleApplication.getInstance().getShareHelper().openStoreLink(this);
                AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("rate", "rate", "main_menu_option");
            } else if (item.getItemId() == ViewIds.menuMoreApps) {
                BibleApplication.getInstance().getShareHelper().openRateApp(this);
                AdsServiceManager.getInstance().getAnalyticsManager().logSelectItem("more-apps", "more-apps", "main_menu_option");
            }
        } else if (currentScreen == chapterScreen) {
            // Each font step is stored first. The chapter is then reloaded so it renders at the
            // new size, and the stored value is logged.
            if (item.getItemId() == ViewIds.menuFontIncrease) {
                BibleDatabase.increaseFontSize();
                chapterScreen.loadChapter();
                AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("settings", "font_size", BibleDatabase.getFontSize());

                return true;
            } else if (item.getItemId() == ViewIds.menuFontDecrease) {
                BibleDatabase.decreaseFontSize();
                chapterScreen.loadChapter();
                AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("settings", "font_size", BibleDatabase.getFontSize());

                return true;
            } else if (item.getItemId() == ViewIds.menuStayAwake) {
                // Toggles the setting, applies the window flag and then rebuilds the menu so the
                // icon in onPrepareOptionsMenu matches the new state.
                BibleDatabase.setStayAwake(!BibleDatabase.isStayAwake());
                updateKeepScreenOn();
                invalidateOptionsMenu();
                AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("settings", "stay_awake", BibleDatabase.isStayAwake() ? 1 : 0);

                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware search key opens search from any screen.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            openSearch();
            AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("key_down", "keycode", KeyEvent.KEYCODE_SEARCH);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentScreen != null) {
                // The current screen may consume back itself, for example to close something it
                // has open.
                if (currentScreen.onKeyDown(keyCode, event)) {
                    return true;
                }

                // Leaving a chapter that was opened from search returns to the search results
                // instead of the book list. For example, start on the book list (no entry), open
                // search (entry "Search", count 1), pick a verse (entry "Chapter", count 2). Back
                // finds "Search" at index 0 and navigates forward to the search screen, sliding
                // from the left.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1 && currentScreen.getContentType() == Screen.Chapter) {
                    // The entry below the top one (count - 2) belongs to the screen shown before
                    // the current one, because navigateTo names each entry with its content type
                    // string.
                    FragmentManager.BackStackEntry prevEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2);
                    String tag = prevEntry.getName();

                    if (Screen.Search.toString().equals(tag)) {
                        navigateToWithAnim(getSearchScreen(), FragmentWrapper.SlideDirection.FromLeft);
                        return true;
                    }
                }

                // Any screen other than the book list clears the whole back stack and then shows
                // the book list as a new transaction with its own back stack entry.
                if (currentScreen != bookListScreen) {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    showScreen(getBookListScreen());
                    return true;
                }
            }

            // Back on the book list, or before any screen is set, asks for confirmation before
            // exiting.
            String stop_alert = getResources().getString(StringIds.exitTitle);
            String close_alert = getResources().getString(StringIds.exitMessage);
            String stop_bace_yes = getResources().getString(StringIds.exitConfirm);
            String stop_bace_no = getResources().getString(StringIds.exitCancel);

            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(stop_alert)
                    .setMessage(close_alert)
                    .setPositiveButton(stop_bace_yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming finishes the activity and then ends the whole process
                            // with exit code 0.
                            ReaderActivity.this.finish();
                            System.exit(0);
                        }

                    })
                    .setNegativeButton(stop_bace_no, null)
                    .show();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the settings dialog from the configured rating value and localized texts, then shows
     * it under the ConsentFragment class name. showSettings checks that tag to avoid opening a
     * second copy.
     */
    private void showSettingsDialog(FragmentManager fm) {
        ConsentFragment.ConsentConfig cfg = new ConsentFragment.ConsentConfig(BibleApplication.getInstance()
                .getConfig()
                .getRatingConfig()
                .getRating(),
                getResources().getString(StringIds.settingsDialogTitle)
                , true
                , getResources().getString(StringIds.settingsDialogText)
                , false
                , getResources().getString(StringIds.settingsDialogOk)
                , getResources().getString(StringIds.settingsDialogCancel)
                , getResources().getString(StringIds.settingsDialogMore));

        ConsentFragment frag = ConsentFragment.newInstance(cfg);
        frag.show(fm, ConsentFragment.class.getName());

        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("screen_open", "screen_name", "settings_dlg");
    }

    public void showSettings() {
        final FragmentManager fm = getSupportFragmentManager();
        // An existing dialog with the same tag means settings is already open, so nothing is done.
        if (fm.findFragmentByTag(ConsentFragment.class.getName()) != null) {
            return;
        }

        try {
            // Showing a dialog after the fragment state has been saved throws, so the call is
            // skipped in that case.
            if (fm.isStateSaved()) {
                return;
            }

            showSettingsDialog(fm);
        } catch (NoSuchMethodError ex) {
            // The state check is missing at runtime; try to show the dialog anyway
            try {
                showSettingsDialog(fm);
            } catch (IllegalStateException illegalStateException) {
                // The dialog cannot be shown in the current state
            }
        }
    }

    /**
     * Uses the default animation: sliding from the left for the book list, from the right for any
     * other screen.
     */
    private synchronized void showScreen(BaseFragment f) {
        navigateTo(f, null, null);
    }

    /**
     * Must run on the main thread because it commits a fragment transaction. The getters that
     * supply f all share the activity's lock with this method. commit is asynchronous, so the
     * fragment starts later and onFragmentStarted sets currentScreen again.
     */
    private synchronized void navigateTo(BaseFragment f, Bundle args, FragmentWrapper.SlideDirection anim) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

        // With no current screen, the fragment is added without animation or back stack entry.
        // This is how the first screen starts, and back never pops it.
        if (currentScreen != null) {
            if (anim == null) {
                if (f.getContentType() == Screen.BookList) {
                    anim = FragmentWrapper.SlideDirection.FromLeft;
                } else {
                    anim = FragmentWrapper.SlideDirection.FromRight;
                }
            }

            // From the left uses slide-in-left to enter and slide-out-right to exit. The pop pair
            // is the mirror image, so popping plays the opposite slide.
            int enter, exit, popEnter, popExit;
            if (anim == FragmentWrapper.SlideDirection.FromLeft) {
                enter = ScreenAnims.enterAnim;
                exit = ScreenAnims.exitAnim;
                popEnter = ScreenAnims.popEnterAnim;
                popExit = ScreenAnims.popExitAnim;
            } else {
                // Any other direction swaps the two pairs, so the screen enters sliding in from
                // the right and its pop slides back the other way.
                enter = ScreenAnims.popEnterAnim;
                exit = ScreenAnims.popExitAnim;
                popEnter = ScreenAnims.enterAnim;
                popExit = ScreenAnims.exitAnim;
            }

            tran.setCustomAnimations(enter, exit, popEnter, popExit);
            // Arguments are replaced only when given. With null, a reused screen keeps the
            // arguments from its last navigation, which is how the return to search keeps the
            // earlier book number.
            if (args != null) {
                f.setArguments(args);
            }

            // The content type string is both the fragment tag and the back stack entry name.
            // onKeyDown compares it with Screen.Search.toString().
            String tag = f.getContentType().toString();
            tran.replace(ViewIds.fragmentContainer, f, tag);
            tran.addToBackStack(tag);
        } else {
            tran.setReorderingAllowed(true);
            tran.add(ViewIds.fragmentContainer, f, f.getContentType().toString());
        }

        tran.commit();

        // Logged right after commit, before the transaction has run, so the list shows the
        // fragments as they were before this navigation.
        FragmentManager fm = getSupportFragmentManager();
        String fragments = "";
        for (Fragment item : fm.getFragments()) {
            fragments += item.getTag() + ",";
        }
        Logger.log("Fragments", "[" + fragments + "]");

        // Set right away so that menu and key handling see the new screen before its fragment
        // starts.
        currentScreen = f;

        // The arguments are copied into a new bundle so that adding screen_name for analytics does
        // not change the bundle the fragment received.
        Bundle b = args == null ? new Bundle() : new Bundle(args);
        b.putString("screen_name", currentScreen.getContentType().name());

        AdsServiceManager.getInstance().getAnalyticsManager().logEventBundle("screen_open", b);
    }

    private synchronized void navigateToWithAnim(BaseFragment f, FragmentWrapper.SlideDirection anim) {
        navigateTo(f, null, anim);
    }

    private synchronized BookmarksFragment getBookmarksScreen() {
        return ensureBookmarksScreen(null);
    }

    /**
     * Returns the cached instance if there is one. Otherwise it adopts the given restored fragment
     * or creates a new one. Bookmarks needs no listener, unlike the other three screens.
     */
    private synchronized BookmarksFragment ensureBookmarksScreen(BookmarksFragment bookmarksScreen) {
        if (this.bookmarksScreen != null) {
            return this.bookmarksScreen;
        }

        this.bookmarksScreen = bookmarksScreen != null ? bookmarksScreen : new BookmarksFragment();
        return this.bookmarksScreen;
    }

    private synchronized BookListFragment getBookListScreen() {
        return ensureBookListScreen(null);
    }

    /**
     * A restored fragment passed in here gets the listener reattached, because listeners set in
     * code do not survive recreation.
     */
    private synchronized BookListFragment ensureBookListScreen(BookListFragment bookListScreen) {
        if (this.bookListScreen != null) {
            return this.bookListScreen;
        }

        this.bookListScreen = bookListScreen != null ? bookListScreen : new BookListFragment();
        this.bookListScreen.setListener(bookListListener);
        return this.bookListScreen;
    }

    private synchronized ChapterFragment getChapterScreen() {
        return ensureChapterScreen(null);
    }

    /**
     * Keeps one chapter screen per activity, so each chapter navigation reuses it with new
     * arguments.
     */
    private synchronized ChapterFragment ensureChapterScreen(ChapterFragment chapterScreen) {
        if (this.chapterScreen != null) {
            return this.chapterScreen;
        }

        this.chapterScreen = chapterScreen != null ? chapterScreen : new ChapterFragment();
        this.chapterScreen.setCallback(chapterListener);
        return this.chapterScreen;
    }

    private synchronized SearchFragment getSearchScreen() {
        return ensureSearchScreen(null);
    }

    /**
     * Creates or adopts the search screen and attaches the verse selection listener to it.
     */
    private synchronized SearchFragment ensureSearchScreen(SearchFragment searchScreen) {
        if (this.searchScreen != null) {
            return this.searchScreen;
        }

        this.searchScreen = searchScreen != null ? searchScreen : new SearchFragment();
        this.searchScreen.setListener(searchListener);
        return this.searchScreen;
    }

    /**
     * Called for every created fragment. Non-screen fragments are ignored, and a field that is
     * already set keeps its instance.
     */
    private synchronized void restoreScreen(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (!(f instanceof BaseFragment)) {
            return;
        }

        BaseFragment bf = (BaseFragment)f;
        // The cast follows the content type, so each BaseFragment subclass must report its own
        // Screen value for the matching cast to hold.
        if (bf.getContentType() == Screen.BookList) {
            if (bookListScreen == null) {
                ensureBookListScreen((BookListFragment)bf);
            }
        } else if (bf.getContentType() == Screen.Chapter) {
            if (chapterScreen == null) {
                ensureChapterScreen((ChapterFragment)bf);
            }
        } else if (bf.getContentType() == Screen.Search) {
            if (searchScreen == null) {
                ensureSearchScreen((SearchFragment)bf);
            }
        } else if (bf.getContentType() == Screen.UserBookmarks) {
            if (bookmarksScreen == null) {
                ensureBookmarksScreen((BookmarksFragment)bf);
            }
        }
    }

    /**
     * Search receives the book selected in the list, or 0 when no book is selected.
     */
    private void openSearch() {
        Bundle b = new Bundle();
        b.putInt("bookNo", getBookListScreen().getSelectedBook() == null ? 0 : getBookListScreen().getSelectedBook().getNumber());

        navigateTo(getSearchScreen(), b, null);
    }
}
