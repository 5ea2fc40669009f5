/*
 * Bookmarks page listing favorite verses. It reports Screen.UserFavs, which the tab host logs,
 * uses item layout 2, loads rows with the store's getFavorites(0, 0) and inflates the favorites
 * menu.
 */
package app.reader;

import app.bible.model.Screen;
import app.bible.model.VerseRef;
import app.bible.db.BibleDatabase;

import java.util.List;

public class FavoritesFragment extends VerseListFragment {

    @Override
    public Screen getContentType() {
        return Screen.UserFavs;
    }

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
