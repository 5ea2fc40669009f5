/*
 * Shows two tab pages, markers and favorites, in a ViewPager linked to a TabLayout. The pager
 * adapter returns a MarkersFragment at position 0 and a FavoritesFragment at position 1. Each is
 * created on first request and kept in a field, so repeated getItem calls reuse the same instance.
 * A swipe moves the selected tab; a tab selection moves the pager and logs a screen_open event
 * with that page's Screen name.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.manager.AdsServiceManager;
import app.bible.model.Screen;

import com.google.android.material.tabs.TabLayout;

public class BookmarksFragment extends BaseFragment {

    private MarkersFragment markersFragment = null;
    private FavoritesFragment favoritesFragment = null;


    public BookmarksFragment() {
        super(LayoutIds.bookmarks_fragment);
    }

    @Override
    public Screen getContentType() {
        return Screen.UserBookmarks;
    }

    /**
     * Synchronized lazy creation keeps one FavoritesFragment per host; getMarkersFragment below
     * works the same way.
     */
    private synchronized FavoritesFragment getFavoritesFragment() {
        if (favoritesFragment == null) {
            favoritesFragment = new FavoritesFragment();
        }
        return favoritesFragment;
    }

    private synchronized MarkersFragment getMarkersFragment() {
        if (markersFragment == null) {
            markersFragment = new MarkersFragment();
        }
        return markersFragment;
    }


    @Override
    protected String getTitle() {
        Context context = requireContext();
        return context.getResources().getString(StringIds.bookmarks_title);
    }

    @Override
    protected ViewGroup marginViewGroup() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.bookmarks_fragment, null);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        TabLayout tabs = findViewById(ViewIds.tab_layout);
        ViewPager viewPager = findViewById(ViewIds.view_pager);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than the activity.
        BookmarksPagerAdapter adapter = new BookmarksPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab, and the listener below maps a tab selection back to the
        // pager, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                AdsServiceManager adsApplication = AdsServiceManager.getInstance();
                // getItem returns the cached page instance, so this reads the content type of the
                // page already shown, not a new fragment.
                Screen screen = ((BaseFragment)adapter.getItem(tab.getPosition())).getContentType();
                adsApplication.getAnalyticsManager().logEventValue("screen_open",
                        "screen_name", screen.name());
            }
        });
	}


    private class BookmarksPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public BookmarksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem, or getItem returns null for an extra position.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 is the markers page and position 1 is the favorites page, matching the
            // tab order.
            switch (position) {
                case 0: //marker list
                    return getMarkersFragment();
                case 1://favorites
                    return getFavoritesFragment();
            }
            return null;
        }
    }
}
