/*
 * Holds one process-wide set of library versions behind a single shared instance.
 * getRegisteredVersions copies the set under its lock and returns an unmodifiable snapshot. Later
 * changes to the set do not affect a snapshot already returned.
 */
package com.google.firebase.t;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The library versions registered at run time, outside the component container.
 */
public class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar instance = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return instance;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
