/*
 * Opens the older list screens under Robolectric on an empty store. The tab activity lists "Notes"
 * first and "Favourites" second, and both verse-list activities inflate a layout with a background
 * view and an empty ref_list.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class DeprecatedScreensTest {

    @Test
    public void theTabScreenShowsNotesAndFavourites() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();

        assertEquals("Notes", host.getCurrentTabTag());
        host.setCurrentTab(1);
        assertEquals("Favourites", host.getCurrentTabTag());
    }

    @Test
    public void theVerseListsOpenWithTheirLayoutOnAnEmptyStore() {
        // The same checks run once for each of the two activity types.
        for (Class<? extends Activity> type : new Class[]{MarkersActivity.class, FavoritesActivity.class}) {
            Activity list = Robolectric.buildActivity(type).setup().get();
            ListView rows = list.findViewById(ViewIds.ref_list);
            assertNotNull(list.findViewById(ViewIds.background));
            // No notes or favourites are stored, so the list has no rows.
            assertEquals(0, rows.getCount());
        }
    }
}
