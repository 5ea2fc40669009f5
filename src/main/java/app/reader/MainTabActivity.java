/*
 * Deprecated tab host with two tabs, markers then favorites. Each tab runs its own activity from
 * an Intent, MarkersActivity and FavoritesActivity respectively, and shows an icon with its
 * localized title. The title also serves as the tab's tag. Tabs are added in order, so markers is
 * the first tab.
 */
package app.reader;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

@Deprecated
public class MainTabActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        this.setContentView(LayoutIds.main_tabs);
        
        TabHost tabHost = getTabHost();
        
        String markersTabTitle = getText(StringIds.markers_tab).toString();
        TabHost.TabSpec markersTab = tabHost.newTabSpec(markersTabTitle)
        		.setIndicator(markersTabTitle, getResources().getDrawable(DrawableRes.ic_tab_markers))
        		.setContent(new Intent(this, MarkersActivity.class));
        String favsTabTitle = getText(StringIds.favorites_tab).toString();
        TabHost.TabSpec favsTab = tabHost.newTabSpec(favsTabTitle)
        		.setIndicator(favsTabTitle, getResources().getDrawable(DrawableRes.ic_tab_favorites))
        		.setContent(new Intent(this, FavoritesActivity.class));

        tabHost.addTab(markersTab);
        tabHost.addTab(favsTab);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }    
    
}
