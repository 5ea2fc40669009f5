package com.zenlelor.android.BibleEN_bbe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.ads.core.manager.consent.ConsentManager;
import app.bible.model.Screen;
import app.reader.BookmarksFragment;
import app.reader.ViewIds;

import cmp.sdk.ConsentPlatform;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' application: App itself, whose start runs as in the program (AdApplication's set-up,
 * Preferences.init, BibleDatabase.init) and then stops in BibleReader.init, because no Bible data
 * ships. The tests run on what the start set up and leave BibleReader alone.
 */
public class AppUnderTest extends App {
    @Override
    public void onCreate() {
        // Any RuntimeException from the start ends here, so the tests see only what was set up
        // before it.
        try {
            super.onCreate();
        } catch (RuntimeException bibleReaderInit) {
            // BibleReader.init: the "bible" asset is not there.
        }
    }

    /** The consent platform answers "personal" for the consent that the start left unknown. */
    public static void decideConsent() {
        System.setProperty(ConsentPlatform.answerSetting, "personal");
        // An empty listener. The idle below runs the platform's answer, which is posted on the
        // main looper.
        ConsentManager.getInstance().addListener(new ConsentManager.ConsentListener() {
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home activity showing the bookmarks screen. It is opened as restored, so that it does
     * not add the book list, which needs BibleReader; its options menu then has no book list part.
     */
    public static MainFragmentActivity openReader() {
        return openReader(MainFragmentActivity.class);
    }

    public static <T extends MainFragmentActivity> T openReader(Class<T> type) {
        return readerController(type).get();
    }

    public static <T extends MainFragmentActivity> ActivityController<T> readerController(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        // A non-null Bundle makes the activity take itself as restored.
        T reader = controller.create(new Bundle()).get();
        // commitNow, so the bookmarks fragment is in place before start builds the menu.
        reader.getSupportFragmentManager().beginTransaction()
                .add(ViewIds.fragmentContainer, new BookmarksFragment(), Screen.UserBookmarks.toString()).commitNow();
        controller.start().resume().visible();
        // Runs what was posted during the start, such as ad load answers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
