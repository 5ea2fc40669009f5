/*
 * Deprecated verse list of favorites: it uses item layout 2, loads rows with the store's
 * getFavorites(0, 0) and inflates the favorites menu.
 */
package app.reader;

import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;

import java.util.List;

@Deprecated
public class FavoritesActivity extends VerseListActivity {

    @Override
    protected int getItemLayout() {
        return 2;
    }

    @Override
    protected List<VerseRef> loadItems() {
        return BibleDatabase.getStore().getFavorites(0, 0);
    }

    @Override
    protected int getMenuId() {
        return MenuRes.favorites_menu;
    }
}
