/*
 * Lists the app's screens as fragment types, each with a fixed numeric code from 1 to 6 in
 * declaration order.
 */
package app.bible.model;

import com.talsarix.talsaRixLib.ui.fragments.FragmentWrapper;

public enum Screen implements FragmentWrapper.FragmentType {
	BookList(1)
	  , Chapter(2)
	  , Search(3)
	  , UserBookmarks(4)
	  , UserMarkers(5)
	  , UserFavs(6)
	  ;
	public final int code;

	private Screen(int code) {
		this.code = code;
	}
}
