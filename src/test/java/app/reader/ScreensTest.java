/*
 * Checks the reader's screens under Robolectric, with AppUnderTest.openReader giving a
 * MainFragmentActivity for each test. The tests cover the views each layout must hold, the colour
 * picker's listener results and the bookmarks tabs with their context menus. They also cover row
 * colours following the contrast setting, the settings menu item opening a single ConsentFragment,
 * and share links keeping the verse text. idle flushes main-looper work such as fragment
 * transactions and dialog callbacks.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.ConsentFragment;
import app.ads.Layouts;
import app.bible.db.BibleDatabase;
import app.bible.model.Screen;
import app.color.dialog.ColorPickerDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import com.google.android.material.tabs.TabLayout;
import com.zenlelor.android.BibleLib.view.adapter.MultiTypeAdapter;
import com.zenlelor.android.BibleLib.view.holder.TwoLineHolder;
import com.zenlelor.android.BibleEN_bbe.MainFragmentActivity;
import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class ScreensTest {

    /**
     * Runs pending main-looper tasks, which commit fragment transactions and deliver dialog button
     * callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLayoutHoldsTheViewsItsClassLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(AppUnderTest.openReader());
        // Each row starts with a layout id, followed by the view ids that must be found in it;
        // index 0 is inflated and the rest are looked up.
        int[][] layouts = {
                {LayoutIds.activityMain, ViewIds.container, ViewIds.fragmentContainer, ViewIds.tooltipLayout, ViewIds.tooltipAnchor},
                {LayoutIds.bookList, ViewIds.contentRoot, ViewIds.flipper, ViewIds.titlebar, ViewIds.bookList,
                        ViewIds.chapterGrid, ViewIds.settingsButton, ViewIds.textSwitcher},
                {LayoutIds.book_list_view_fragment, ViewIds.bookListLayout, ViewIds.view_switcher, ViewIds.header,
                        ViewIds.bookList, ViewIds.chapterGrid, ViewIds.nav_back, ViewIds.textSwitcher},
                {LayoutIds.chapterFragment, ViewIds.contentRoot, ViewIds.verseList, ViewIds.navBar, ViewIds.title,
                        ViewIds.leftButton, ViewIds.rightButton, ViewIds.textSwitcher},
                {LayoutIds.search, ViewIds.background, ViewIds.otButton, ViewIds.ntButton, ViewIds.bookSpinner,
                        ViewIds.searchText, ViewIds.searchButton, android.R.id.list},
                {LayoutIds.verse_list, ViewIds.background, ViewIds.ref_list},
                {LayoutIds.main_tabs, android.R.id.tabhost, android.R.id.tabs, android.R.id.tabcontent},
                {LayoutIds.COLOR, ViewIds.COLOR_YELLOW, ViewIds.COLOR_GREEN, ViewIds.COLOR_BLUE, ViewIds.COLOR_RED,
                        ViewIds.COLOR_ORANGE, ViewIds.COLOR_BROWN, ViewIds.COLOR_PURPLE, ViewIds.COLOR_BLACK,
                        ViewIds.COLOR_PINK, ViewIds.COLOR_GREY, ViewIds.NOTE, ViewIds.SAVE, ViewIds.DELETE, ViewIds.CANCEL},
                {LayoutIds.NUMBER, ViewIds.PRIMARY_TEXT},
                {LayoutIds.PARAGRAPH, ViewIds.IMAGE, ViewIds.NUMBER_TEXT, ViewIds.PRIMARY_TEXT},
                {LayoutIds.SUBTITLE, ViewIds.PRIMARY_TEXT},
                {LayoutIds.TITLE, ViewIds.ICON, ViewIds.PRIMARY_TEXT},
                {LayoutIds.TWO_LINE, ViewIds.DIVIDER, ViewIds.PRIMARY_TEXT, ViewIds.SECONDARY_TEXT},
                {LayoutIds.VERSE, ViewIds.SECONDARY_TEXT, ViewIds.PRIMARY_TEXT},
                {Layouts.layoutTooltip, app.ads.ViewIds.emailButton, app.ads.ViewIds.shareButton,
                        app.ads.ViewIds.consentContainer, app.ads.ViewIds.consentTitle, app.ads.ViewIds.consentDate,
                        app.ads.ViewIds.consentText, app.ads.ViewIds.consentButton, app.ads.ViewIds.policyText,
                        app.ads.ViewIds.versionText, app.ads.ViewIds.privacyLink, app.ads.ViewIds.termsLink},
        };
        for (int[] layout : layouts) {
            View root = inflater.inflate(layout[0], null);
            for (int i = 1; i < layout.length; i++) {
                // The resource name is the failure message, so a failing run names the missing
                // view.
                assertNotNull(root.getResources().getResourceName(layout[i]), root.findViewById(layout[i]));
            }
        }
        // The two book-list layouts differ: the fragment layout has no settings button and
        // bookList has no nav_back.
        assertNull(inflater.inflate(LayoutIds.book_list_view_fragment, null).findViewById(ViewIds.settingsButton));
        assertNull(inflater.inflate(LayoutIds.bookList, null).findViewById(ViewIds.nav_back));
    }

    @Test
    public void theColourPickerReturnsTheChosenColourAndNote() {
        List<String> chosen = new ArrayList<>();
        // The picker opens for "John 3:16" with colour index 2 and note "old" already set.
        ColorPickerDialog dialog = new ColorPickerDialog(AppUnderTest.openReader(), "John 3:16", 2, "old");
        dialog.setListener((index, note) -> chosen.add(index + " " + note));
        dialog.show();

        // Choosing red and saving reports index 3 with the note trimmed, so " new note " comes
        // back as "new note".
        dialog.findViewById(ViewIds.COLOR_RED).performClick();
        ((EditText) dialog.findViewById(ViewIds.NOTE)).setText(" new note ");
        dialog.findViewById(ViewIds.SAVE).performClick();

        assertEquals("[3 new note]", chosen.toString());
    }

    @Test
    public void deletingANoteAsksFirstAndReturnsMinusOne() {
        List<String> chosen = new ArrayList<>();
        ColorPickerDialog dialog = new ColorPickerDialog(AppUnderTest.openReader(), "John 3:16", 1, "old");
        dialog.setListener((index, note) -> chosen.add(index + " " + note));
        dialog.show();

        // Delete alone does not call the listener. Only the confirmation's positive button reports
        // index -1 with a null note.
        dialog.findViewById(ViewIds.DELETE).performClick();
        assertEquals("[]", chosen.toString());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("[-1 null]", chosen.toString());
    }

    @Test
    public void theBookmarksScreenSwitchesBetweenItsTwoLists() {
        MainFragmentActivity reader = AppUnderTest.openReader();
        TabLayout tabs = reader.findViewById(ViewIds.tab_layout);
        ViewPager pager = reader.findViewById(ViewIds.view_pager);
        // The screen opens on page 0 of two, and selecting tab 1 moves the pager to page 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());

        tabs.getTabAt(1).select();
        idle();

        assertEquals(1, pager.getCurrentItem());
        // The bookmarks fragment is found by its Screen tag; among its children, index 0 holds
        // notes and index 1 holds favourites.
        List<Fragment> lists = reader.getSupportFragmentManager().findFragmentByTag(Screen.UserBookmarks.toString())
                .getChildFragmentManager().getFragments();
        Fragment shown = lists.get(1);
        assertTrue(shown instanceof FavoritesFragment);
        assertEquals(0, ((android.widget.ListView) shown.requireView().findViewById(ViewIds.ref_list)).getCount());
        // A note is removed through Edit (the colour picker's Delete); only a favourite offers Remove.
        ContextMenuBuilder notesMenu = new ContextMenuBuilder(reader);
        // createContextMenu builds the long-press menu without a press. The notes list offers Edit
        // but no Delete, and the favourites list offers Delete.
        lists.get(0).requireView().findViewById(ViewIds.ref_list).createContextMenu(notesMenu);
        assertNotNull(notesMenu.findItem(ViewIds.menu_edit));
        assertNull(notesMenu.findItem(ViewIds.menu_delete));
        ContextMenuBuilder favouritesMenu = new ContextMenuBuilder(reader);
        shown.requireView().findViewById(ViewIds.ref_list).createContextMenu(favouritesMenu);
        assertNotNull(favouritesMenu.findItem(ViewIds.menu_delete));
    }

    @Test
    public void theBookmarkRowsTakeTheColoursOfTheSettingTheScreenOpensWith() {
        // The first reader opens with the light pair. toggleContrast at the end of each pass makes
        // the second reader open with the dark pair, checked on the notes background and on a
        // row's primary text.
        int[][] expected = {{ColorIds.background_light, ColorIds.SECONDARY_LIGHT}, {ColorIds.background_dark, ColorIds.SECONDARY}};
        for (int[] colours : expected) {
            MainFragmentActivity reader = AppUnderTest.openReader();
            View notes = reader.getSupportFragmentManager().findFragmentByTag(Screen.UserBookmarks.toString())
                    .getChildFragmentManager().getFragments().get(0).requireView();
            TwoLineHolder row = (TwoLineHolder) new MultiTypeAdapter(reader, new ArrayList<>(), 1).createHolder();

            assertEquals(reader.getColor(colours[0]), ((ColorDrawable) notes.findViewById(ViewIds.background).getBackground()).getColor());
            assertEquals(reader.getColor(colours[1]), row.getPrimaryText().getCurrentTextColor());
            // The book list's contrast item
            BibleDatabase.toggleContrast();
        }
    }

    @Test
    public void theSettingsItemOpensTheSettingsDialogOnce() {
        MainFragmentActivity reader = AppUnderTest.openReader();

        // The item is clicked twice, yet only one ConsentFragment is found, so a second click adds
        // no second dialog.
        assertTrue(shadowOf(reader).clickMenuItem(ViewIds.menuSettings));
        idle();
        assertTrue(shadowOf(reader).clickMenuItem(ViewIds.menuSettings));
        idle();

        int dialogs = 0;
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConsentFragment) dialogs++;
        }
        assertEquals(1, dialogs);
    }

    @Test
    public void aSharedVerseKeepsItsTextAndTheAppLinkInTheShareLinks() {
        MainFragmentActivity reader = AppUnderTest.openReader();
        // The '&' and '#' in the verse must be escaped in a query. getQueryParameter decodes them,
        // so the equality checks show the text survived intact.
        String verse = "Genesis 1:1 In the beginning & #1";
        String link = reader.getString(R.string.app_link);

        BibleApplication.getInstance().getShareHelper().openFacebookWithText(reader, verse);
        // Facebook's link carries the verse as "t" and the app link as "u"; Twitter's uses "text"
        // and "url".
        Uri facebook = shadowOf(reader).getNextStartedActivity().getData();
        BibleApplication.getInstance().getShareHelper().openTwitterWithText(reader, verse);
        Uri twitter = shadowOf(reader).getNextStartedActivity().getData();

        assertEquals(verse, facebook.getQueryParameter("t"));
        assertEquals(link, facebook.getQueryParameter("u"));
        assertEquals(verse, twitter.getQueryParameter("text"));
        assertEquals(link, twitter.getQueryParameter("url"));
    }
}
