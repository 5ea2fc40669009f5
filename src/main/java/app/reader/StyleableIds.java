/*
 * Exposes R's ColorView attribute array and its colorIndex position.
 */
package app.reader;

public final class StyleableIds {
    public static final int[] ColorView = R.styleable.ColorView;
    public static final int ColorView_colorIndex = R.styleable.ColorView_colorIndex;
}
