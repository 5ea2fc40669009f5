/*
 * Serves as the home class named by App and inherits all of its behavior from ReaderActivity
 * unchanged.
 */
package com.zenlelor.android.BibleEN_bbe;

import app.reader.ReaderActivity;

public class MainFragmentActivity extends ReaderActivity {
}
