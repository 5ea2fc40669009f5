/*
 * Builds a navigation bar by inflating its layout into itself and keeping references to a title,
 * left and right button views and a text switcher. The class is the switcher's view factory, so
 * each text the switcher shows is a centered gray TextView at 16 sp. setText cross-fades to the
 * new text, while setTitle replaces the title without animation; the buttons are returned as plain
 * views for callers to wire up.
 */
package com.zenlelor.android.BibleLib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.reader.LayoutIds;
import app.reader.ViewIds;

public class Navigation extends RelativeLayout implements ViewSwitcher.ViewFactory {
	private TextView titleView;
	private TextSwitcher textSwitcher;
	private View leftButton;
	private View rightButton;

	public Navigation(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot set to true, the inflated views become children of this layout, and
		// the findViewById calls below depend on that.
		inflater.inflate(LayoutIds.navigation, this, true);

		titleView = findViewById(ViewIds.title);
		leftButton = findViewById(ViewIds.leftButton);
		rightButton = findViewById(ViewIds.rightButton);
		textSwitcher = findViewById(ViewIds.textSwitcher);

		// setFactory must come before any setText, because the switcher asks makeView for its
		// child TextViews when the factory is set.
		textSwitcher.setFactory(this);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

		textSwitcher.setInAnimation(fadeInAnimation);
		textSwitcher.setOutAnimation(fadeOutAnimation);
	}

	public View getLeftButton() {
		return leftButton;
	}

	public View getRightButton() {
		return rightButton;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER);
		t.setTextSize(16);
		t.setTextColor(0xffaaaaaa);
		return t;
	}

	public void setText(String text) {
		textSwitcher.setText(text);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
