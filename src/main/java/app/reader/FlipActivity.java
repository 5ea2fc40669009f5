/*
 * Activity base for screens built on a ViewFlipper, where depth is the index of the page being
 * shown. The Back key steps back one page while depth is above zero and otherwise falls through to
 * normal Back handling. Subclasses assign the flipper and raise depth themselves when they move
 * forward.
 */
package app.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import app.bible.util.Transitions;

@Deprecated
public abstract class FlipActivity extends Activity {

    protected ViewFlipper flipper;
    protected int depth = 0;

    protected abstract void onPagePopped();
    
    /**
     * The backward animation is always applied. The flag only decides whether onPagePopped runs.
     * Callers must ensure depth is above zero, because depth is decremented before it is used as
     * the child index.
     */
    protected void popPage(boolean animate) {
        animateBackward();
        int ix = --depth;
        flipper.setDisplayedChild(ix);
        if (animate) {
            onPagePopped();
        }
    }
    
    protected void animateForward() {
        flipper.setInAnimation(Transitions.forwardIn());
        flipper.setOutAnimation(Transitions.forwardOut());
    }

    protected void animateBackward() {
        flipper.setInAnimation(Transitions.backwardIn());
        flipper.setOutAnimation(Transitions.backwardOut());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (depth > 0)) {
            popPage(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
