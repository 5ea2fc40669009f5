/*
 * Lets an activity hear each stage of an app open ad's load and show cycle.
 */
package com.talsarix.talsaRixLib.openads;

public interface AppOpenAdListener {
    void onAdStateChanged(AdState state);

    enum AdState {
        Loaded, FailedToLoad, IsShowing, NotReady, Dismissed, FailedToShow, ShowedFullScreenContent

    }
}
