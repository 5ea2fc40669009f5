package com.zenlelor.android.BibleEN_bbe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * The start, on Robolectric as the host: creates the application that the manifest names, starts
 * the launcher activity by its launcher intent, runs the main looper while the splash hands over,
 * and prints which activity is showing, or the exception that stopped the program and where.
 * Not part of the test run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // With no launcher activity this is null, and the next line's NullPointerException is
            // printed as the stop.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, launcher.activityInfo.name);
            Activity showing = null;
            // Ends only when an activity starts no further one.
            while (intent != null) {
                showing = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("Started: " + showing.getClass().getName());
                // Ten seconds of looper time gives the splash its hand-over; the next line takes
                // the intent it started, if there is one.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                intent = shadowOf(showing).getNextStartedActivity();
            }
            System.out.println("Showing: " + showing.getClass().getName());
        } catch (Throwable stop) {
            System.out.println("The program stopped: " + stop);
            for (Throwable cause = stop; cause != null; cause = cause.getCause()) {
                if (cause != stop) System.out.println("Caused by: " + cause);
                for (StackTraceElement where : cause.getStackTrace()) {
                    String name = where.getClassName();
                    // Only the program's own frames are printed.
                    if (name.startsWith("app.") || name.startsWith("com.zenlelor.") || name.startsWith("com.talsarix.")) {
                        System.out.println("    at " + where);
                    }
                }
            }
        }
    }
}
