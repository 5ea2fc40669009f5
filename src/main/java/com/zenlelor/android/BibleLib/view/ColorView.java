/*
 * Fills a view with one of ten palette colors chosen by index and frames it with a border that is
 * drawn thicker when the view is selected. The two border paints are static and shared by every
 * instance: the static block sets their style and width, and the first constructor call loads
 * their colors from resources. Layout XML can set the starting index through the colorIndex
 * attribute.
 */
package com.zenlelor.android.BibleLib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.reader.ColorIds;
import app.reader.StyleableIds;
import app.bible.db.BibleDatabase;

public class ColorView extends View {
	protected int colorIndex = 0;
	protected int color = 0;
	protected boolean selected = false;

	private static Paint normalPaint = new Paint(); 
	private static Paint selectedPaint;

	private static Boolean colorsLoaded = Boolean.FALSE;

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadColors();

		try {
			// If reading the attributes throws, the exception is swallowed and setColorIndex is
			// never called, so color stays 0 and the view fills transparent.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ColorView);
			setColorIndex(a.getInt(StyleableIds.ColorView_colorIndex, 0));
			a.recycle();
		} catch (RuntimeException e) {
		}
	}

	private void loadColors() {
		synchronized (colorsLoaded) {
			if (!colorsLoaded) {
				Resources r = getContext().getResources();

				normalPaint.setColor(r.getColor(ColorIds.normalBorder));
				selectedPaint.setColor(r.getColor(ColorIds.selectedBorder));

				colorsLoaded = Boolean.TRUE;
			}
		}
	}

	static {
		// Runs at class load, before any constructor, so selectedPaint already exists when
		// loadColors sets its color.
		normalPaint.setAntiAlias(true);
		normalPaint.setStyle(Paint.Style.STROKE);
		normalPaint.setStrokeWidth(2);

		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setStrokeWidth(5);
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public boolean getSelected() {
		return selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
		canvas.drawRect(canvas.getClipBounds(), selected ? selectedPaint : normalPaint);
	}

	/**
	 * An index outside 0-9 falls back to 0, so 12 shows the same color as 0; invalidate schedules
	 * a redraw with the new fill.
	 */
	public void setColorIndex(int index) {
		if (index < 0 || index > 9)
			index = 0;
		colorIndex = index;
		color = BibleDatabase.colorForIndex(index);
		invalidate();
	}

	@Override
	public void setSelected(boolean value) {
		selected = value;
		invalidate();
	}
}
