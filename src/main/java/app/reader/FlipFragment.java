/*
 * Fragment counterpart of FlipActivity for flipper-based screens. depth is the index of the
 * displayed flipper page, and the Back key pops one page while depth is above zero. Otherwise Back
 * returns to BaseFragment's default of not handled. Subclasses assign the flipper, raise depth
 * when they move forward, and react to pops through onPagePopped.
 */
package app.reader;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import app.bible.util.Transitions;

public abstract class FlipFragment extends BaseFragment {
    
    public FlipFragment(final int resId) {
        super(resId);
    }

    protected ViewFlipper flipper;
    protected int depth = 0;
    
    protected abstract void onPagePopped();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * The backward animation is always set; the flag controls only the onPagePopped callback.
     * depth is decremented first and then used as the child index, so it must be above zero when
     * this is called.
     */
    protected void popPage(boolean animate) {
        animateBackward();
        int ix = --depth;
        flipper.setDisplayedChild(ix);
        if (animate) {
            onPagePopped();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (depth > 0)) {
            popPage(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposes the page index, for example so a host can tell whether Back will be consumed here.
     */
    public int getDepth() {
        return this.depth;
    }
    
    protected void animateBackward() {
        flipper.setInAnimation(Transitions.backwardIn());
        flipper.setOutAnimation(Transitions.backwardOut());
    }
    
    protected void animateForward() {
        flipper.setInAnimation(Transitions.forwardIn());
        flipper.setOutAnimation(Transitions.forwardOut());
    }
}
