package com.zenlelor.android.BibleEN_bbe;

/**
 * The tests' application: App itself, whose start runs as in the program (AdApplication's set-up,
 * Preferences.init, BibleDatabase.init) and then stops in BibleReader.init, because no Bible data
 * ships. The tests run on what the start set up and leave BibleReader alone.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            super.onCreate();
        } catch (RuntimeException bibleReaderInit) {
            // BibleReader.init: the "bible" asset is not there.
        }
    }
}
