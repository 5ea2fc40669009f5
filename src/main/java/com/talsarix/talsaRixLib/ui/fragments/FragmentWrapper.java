/*
 * Abstract base for fragments built from a layout resource id, each exposing a title, a type key
 * and a key-down hook that by default does not consume keys. View lookups go through the rootView
 * field, and a subclass-chosen view group can have its bottom margin changed.
 */
package com.talsarix.talsaRixLib.ui.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

@Keep
public abstract class FragmentWrapper extends Fragment {
    protected View rootView;

    public FragmentWrapper(int fragId) {
        super(fragId);
    }

    public boolean onKeyDown( int keyCode, KeyEvent event ) { return false; }
    
    public interface FragmentCallback {}

    public interface FragmentType {}

    public enum SlideDirection{ FromLeft, FromRight }

    public abstract String getTitle();
    public abstract FragmentType type();
    protected abstract ViewGroup marginViewGroup();

    protected void setCallback(FragmentCallback callback) {}

    /**
     * Returns null while rootView is unset instead of throwing.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void updateBottomMargin(int value) {
        final ViewGroup vg = marginViewGroup();
        if(vg == null) return;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)vg.getLayoutParams();
        // Only the bottom margin changes: with margins 8,0,8,0 and value 48 the result is
        // 8,0,8,48. The cast requires the view group's layout params to be margin-aware.
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, value);
        vg.requestLayout();
    }
}
