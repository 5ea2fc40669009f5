package com.talsarix.talsaRixLib.ui.tooltips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text bubble shown at its anchor view, inside a ToolTipRelativeLayout; dismiss removes it.
 */
public class ToolTipView extends TextView {
    public ToolTipView(Context context) {
        super(context);
    }

    public void setup(ToolTipPlacement placement, View anchor) {
        setText(placement.text);
        setTextColor(placement.textColor);
        setBackgroundColor(placement.backgroundColor);
        setAlpha(placement.alpha);
        // 8 dp in pixels, so at density 2.0 this is 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Placed once laid out: below the anchor, its right edge at the anchor's right edge.
        post(() -> {
            // The view was dismissed before the post ran.
            if (getParent() == null) return;
            int[] anchorAt = new int[2];
            int[] parentAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            ((View) getParent()).getLocationInWindow(parentAt);
            // For example, anchor x 300, anchor width 40 and bubble width 100 give 240. The clamp
            // keeps a wide bubble from passing the parent's left edge.
            setX(Math.max(0, anchorAt[0] - parentAt[0] + anchor.getWidth() - getWidth()));
            setY(anchorAt[1] - parentAt[1] + anchor.getHeight());
        });
    }

    public void dismiss() {
        // Does nothing when the view is already removed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
