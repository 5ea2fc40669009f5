/*
 * Adds nothing to BaseAppActivity, so all its behavior comes from that superclass.
 */
package com.zenlelor.android.BibleEN_bbe;

import app.reader.BaseAppActivity;

public class IntroActivity extends BaseAppActivity {
}
