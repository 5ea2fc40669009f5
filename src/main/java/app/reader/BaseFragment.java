/*
 * Base for the app's screen fragments. Subclasses assign rootView once their view exists, name the
 * group whose bottom margin can be adjusted, and report a screen type and title. findViewById is
 * resolved against rootView rather than the hosting activity.
 */
package app.reader;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.bible.model.Screen;

public abstract class BaseFragment extends Fragment {
    
    /**
     * Stays null until a subclass assigns it, and findViewById returns null until then.
     */
    protected View rootView;
    
    protected abstract ViewGroup marginViewGroup();
    
    public abstract Screen getContentType();
    
    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Returns false so the host treats the key as not handled; FlipFragment overrides this to
     * consume Back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Only the bottom margin changes, and a subclass that returns null from marginViewGroup makes
     * this a no-op. The cast requires the group's layout params to be MarginLayoutParams.
     */
    public void updateBottomMargin(int m) {
        ViewGroup group = marginViewGroup();
        if (group == null) {
            return;
        }
        
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) group.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, m);
        group.requestLayout();
    }

    public final <T extends View> T  findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }
    
    protected abstract String getTitle();
}
