/*
 * Options for a ToolTipView, which ToolTipView.setup copies onto the view. Each setter returns the
 * same object so calls can be chained, and build returns it unchanged. Unset fields keep text "",
 * colours 0 and alpha 1.
 */
package com.talsarix.talsaRixLib.ui.tooltips;

/**
 * What a tooltip shows and how: its text, colours and alpha, set builder-style.
 */
public class ToolTipPlacement {
    String text = "";
    int textColor;
    int backgroundColor;
    float alpha = 1f;

    public ToolTipPlacement text(String text) {
        this.text = text;
        return this;
    }

    public ToolTipPlacement textColor(int color) {
        textColor = color;
        return this;
    }

    public ToolTipPlacement backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ToolTipPlacement alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ToolTipPlacement build() {
        return this;
    }
}
