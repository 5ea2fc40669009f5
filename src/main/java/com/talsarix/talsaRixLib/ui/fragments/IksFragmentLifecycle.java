/*
 * Tracks a set of fragments keyed by type and switches which one fills a container view. The
 * constructor reads the subclass's entries from getWrappers into the known map. switchFragment
 * then creates a fragment by reflection on first use, or reuses one adopted in onFragmentCreated,
 * and commits either an add or an animated replace. The currentFW field is written both by
 * switchFragment and by onFragmentStarted, so it follows explicit switches and fragments the
 * manager starts on its own. Apart from created and started, the lifecycle overrides only log.
 */
package com.talsarix.talsaRixLib.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AttrIds;
import app.ads.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

@Keep
public abstract class IksFragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    private static final String TAG = "IksFragmentLifecycle";

    /**
     * Registration for one fragment type: the class to instantiate, the callback handed to it and
     * its default slide direction. The fragment field stays null until the first switch or until
     * the manager recreates one.
     */
    public static class WrapperEntry {
        private FragmentWrapper fragment;
        private String className;
        private FragmentWrapper.FragmentCallback callback;
        private FragmentWrapper.FragmentType type;
        private FragmentWrapper.SlideDirection direction;

        public WrapperEntry(String className, FragmentWrapper.FragmentType type,
                            FragmentWrapper.FragmentCallback callback, FragmentWrapper.SlideDirection direction) {
            this.className = className;
            this.type = type;
            this.callback = callback;
            this.direction = direction;
        }
    }

    private final FragmentManager fragmentManager;
    private FragmentWrapper currentFW = null;
    private Map<FragmentWrapper.FragmentType,WrapperEntry> known = new HashMap<>();

    abstract public WrapperEntry[] getWrappers();
    abstract public int containerViewId();
    protected void onFragmentWrapperStarted(FragmentWrapper fw) { }
    protected void onFragmentWrapperSwitch(FragmentWrapper fw) { }

    public IksFragmentLifecycle(FragmentManager fm) {
        fragmentManager = fm;
        // getWrappers runs inside this constructor, so its result must not depend on fields the
        // subclass sets in its own constructor. When two entries share a type, the later one
        // replaces the earlier.
        final WrapperEntry[] wit = getWrappers();
        for(WrapperEntry entry:wit)
            known.put(entry.type,entry);
    }

    /**
     * Instantiates the class by name through its public no-argument constructor and passes it the
     * entry's callback. Any failure, such as a missing class or one that is not a FragmentWrapper,
     * is logged and returned as false, so the switch is abandoned.
     */
    private boolean initFragment(WrapperEntry entry) {
        try {
            entry.fragment = (FragmentWrapper) Class.forName(entry.className).newInstance();
            entry.fragment.setCallback(entry.callback);
        }
        catch (Exception e) {
            Logger.error(TAG,e.getMessage());
            return false;
        }
        return true;
    }

    public FragmentWrapper current() { return currentFW; }

    /**
     * Returns null both for an unregistered type and for a registered one whose fragment has not
     * been created yet.
     */
    public FragmentWrapper getFragmentWrapper(FragmentWrapper.FragmentType key) {
        WrapperEntry e = known.get(key);
        return e == null ? null: e.fragment;
    }

    public synchronized void switchFragment(FragmentWrapper.FragmentType ft) {
        switchFragment(ft,null,null);
    }

    public synchronized void switchFragment(FragmentWrapper.FragmentType ft, FragmentWrapper.SlideDirection sd) {
        switchFragment(ft,null,sd);
    }

    /**
     * The shorter overloads forward here with null arguments. Unknown types and failed
     * instantiation return without a transaction, and args replace the fragment's arguments only
     * when non-null.
     */
    public synchronized void switchFragment(FragmentWrapper.FragmentType ft, Bundle args, FragmentWrapper.SlideDirection sd) {
        WrapperEntry entry = known.get(ft);
        if(entry == null) return;
        if(entry.fragment == null && !initFragment(entry) )
                return;

        if(args != null)
            entry.fragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first fragment is added plainly, with no animation or back-stack entry. Later
        // switches replace the container content and push a back-stack entry tagged with the
        // type's string form, so back navigation returns to the previous fragment.
        if(currentFW != null) {
            // An explicit direction overrides the entry's default; if both are null, the else
            // branch runs.
            if(sd==null) sd = entry.direction;
            int animOutTo;
            int animInFrom;
            int popInFrom;
            int popOutTo;
            // With FromLeft, the new fragment slides in from the left while the old one slides out
            // to the right, and on pop the motions reverse; the else branch mirrors this.
            if(sd== FragmentWrapper.SlideDirection.FromLeft) {
                animInFrom = AttrIds.slideInLeft;
                animOutTo = AttrIds.slideOutRight;
                popInFrom = AttrIds.slideInRight;
                popOutTo = AttrIds.slideOutLeft;
            } else {
                animInFrom = AttrIds.slideInRight;
                animOutTo = AttrIds.slideOutLeft;
                popInFrom = AttrIds.slideInLeft;
                popOutTo = AttrIds.slideOutRight;
            }
            transaction.setCustomAnimations(
                    animInFrom, animOutTo,
                    popInFrom, popOutTo
            );
            String tag = entry.fragment.type().toString();
            transaction.replace(containerViewId(),entry.fragment,tag);
            transaction.addToBackStack(tag);
        }
        else {
            transaction.setReorderingAllowed(true);
            transaction.add(containerViewId(), entry.fragment, entry.fragment.type().toString());
        }
        // commit only schedules the transaction, so onFragmentWrapperSwitch runs before the new
        // fragment is necessarily attached or started.
        transaction.commit();
        onFragmentWrapperSwitch(currentFW = entry.fragment);
    }

    /**
     * Adopts a FragmentWrapper that the manager created itself, such as one restored after
     * recreation, into the matching entry and reattaches the entry's callback. Other fragment
     * classes, unregistered types and entries already holding an instance are ignored, so an
     * existing instance is never replaced.
     */
    private synchronized void xFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f instanceof FragmentWrapper == false)
            return;
        FragmentWrapper cf = (FragmentWrapper)f;
        WrapperEntry e = known.get(cf.type());
        if(e == null)
            return;
        if(e.fragment != null)
            return;
        e.fragment = cf;
        e.fragment.setCallback(e.callback);
    }

    ///////////////////////////////////////////////////////////
    //               OVERRIDES                               //
    ///////////////////////////////////////////////////////////
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        Logger.debug(TAG,"onFragmentAttached: " + f.getTag());
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        Logger.debug(TAG,"onFragmentActivityCreated: " + f.getTag());
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        Logger.debug(TAG,"onFragmentViewCreated: " + f.getTag());
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        Logger.info(TAG,"onFragmentPreCreated: " + f.getTag());
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        Logger.debug(TAG,"onFragmentPreAttached: " + f.getTag());
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        Logger.debug(TAG,"onFragmentCreated: " + f.getTag());
        xFragmentCreated(fm,f,savedInstanceState);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        Logger.debug(TAG,"onFragmentStarted: " + f.getTag());
        // Any started FragmentWrapper becomes current, including one shown again by a back-stack
        // pop rather than by switchFragment.
        if (f instanceof FragmentWrapper == false) return;
        onFragmentWrapperStarted(currentFW = (FragmentWrapper)f);
    }


    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        Logger.debug(TAG,"onFragmentResumed: " + f.getTag());
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        Logger.debug(TAG,"onFragmentPaused: " + f.getTag());
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        Logger.debug(TAG,"onFragmentStopped: " + f.getTag());
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        Logger.debug(TAG,"onFragmentSaveInstanceState: " + f.getTag());
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        Logger.debug(TAG,"onFragmentViewDestroyed: " + f.getTag());
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        Logger.debug(TAG,"onFragmentDestroyed: " + f.getTag());
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        Logger.debug(TAG,"onFragmentDetached: " + f.getTag());
    }
}
