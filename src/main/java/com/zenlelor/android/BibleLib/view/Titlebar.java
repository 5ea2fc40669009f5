/*
 * Shows title text through a text switcher that cross-fades on each setText, after inflating its
 * layout into itself. The class serves as the switcher's factory and makes centered 18 sp
 * near-white TextViews, larger and lighter than those in Navigation.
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

public class Titlebar extends RelativeLayout implements ViewSwitcher.ViewFactory {
	private TextSwitcher textSwitcher;

	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with attachToRoot set to true puts the text switcher inside this view so the
		// lookup below finds it; setFactory then has to run before any setText call.
		inflater.inflate(LayoutIds.titlebar, this, true);

		textSwitcher = findViewById(ViewIds.textSwitcher);

		textSwitcher.setFactory(this);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

		textSwitcher.setInAnimation(fadeInAnimation);
		textSwitcher.setOutAnimation(fadeOutAnimation);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER);
		t.setTextSize(18);
		t.setTextColor(0xffeeeeee);
		return t;
	}

	public void setText(String text) {
		textSwitcher.setText(text);
	}
}
