/*
 * Deprecated verse list of markers: it uses item layout 1, loads rows with the store's
 * getVerses(0, 0) and inflates the markers menu.
 */
package app.reader;

import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;

import java.util.List;

@Deprecated
public class MarkersActivity extends VerseListActivity {

    @Override
    protected int getItemLayout() {
        return 1;
    }

    @Override
    protected List<VerseRef> loadItems() {
        return BibleDatabase.getStore().getVerses(0, 0);
    }

    @Override
    protected int getMenuId() {
        return MenuRes.markers_menu;
    }
}
