/*
 * Drives a fragment switcher inside a Robolectric activity with two registered page types.
 * Switching back to a page must reuse the instance already created. After the activity is
 * recreated, the restored switcher must adopt the fragment manager's recreated page rather than
 * the old one.
 */
package com.talsarix.talsaRixLib.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.reader.LayoutIds;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class IksFragmentLifecycleTest {
    /**
     * These are the keys the switcher is driven by; each wrapper entry pairs one of them with a
     * fragment class name.
     */
    enum Page implements FragmentWrapper.FragmentType { A, B }

    public static class PageA extends FragmentWrapper {
        public PageA() {
            super(LayoutIds.NUMBER);
        }

        public String getTitle() { return "A"; }

        public FragmentType type() { return Page.A; }

        protected ViewGroup marginViewGroup() { return null; }
    }

    /**
     * Differs from PageA only in its type, so both pages share layout and title.
     */
    public static class PageB extends PageA {
        public FragmentType type() { return Page.B; }
    }

    static class Pages extends IksFragmentLifecycle {
        Pages(AppCompatActivity activity) {
            super(activity.getSupportFragmentManager());
        }

        public WrapperEntry[] getWrappers() {
            return new WrapperEntry[]{
                    new WrapperEntry(PageA.class.getName(), Page.A, null, FragmentWrapper.SlideDirection.FromLeft),
                    new WrapperEntry(PageB.class.getName(), Page.B, null, FragmentWrapper.SlideDirection.FromRight)};
        }

        /**
         * Placing pages in android.R.id.content means the test activity needs no layout of its
         * own.
         */
        public int containerViewId() { return android.R.id.content; }
    }

    public static class PagesActivity extends AppCompatActivity {
        Pages pages;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            pages = new Pages(this);
            // The callbacks are registered before super.onCreate restores saved fragments, so a
            // recreated activity's switcher sees the restored pages.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(pages, false);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void switchingCreatesEachPageOnceAndAdoptsRecreatedOnes() {
        ActivityController<PagesActivity> controller = Robolectric.buildActivity(PagesActivity.class).setup();
        Pages pages = controller.get().pages;

        pages.switchFragment(Page.A);
        // Idling the main looper runs the posted work, so each switch has finished before
        // current() is read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentWrapper a = pages.current();
        pages.switchFragment(Page.B);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Page.B, pages.current().type());
        pages.switchFragment(Page.A);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to A must return the very first instance, and the three switches leave two
        // back-stack entries.
        assertSame(a, pages.current());
        assertEquals(2, controller.get().getSupportFragmentManager().getBackStackEntryCount());

        controller.recreate();
        Pages restored = controller.get().pages;
        FragmentWrapper adopted = restored.getFragmentWrapper(Page.A);
        // After recreate the page is a new object, and it must be the same fragment the manager
        // holds under the tag "A".
        assertNotSame(a, adopted);
        assertSame(adopted, controller.get().getSupportFragmentManager().findFragmentByTag("A"));
    }
}
