package com.google.firebase.t;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The library versions registered at run time, outside the component container.
 */
public class e_2 {
    private static final e_2 instance = new e_2();
    private final Set<g> versions = new HashSet<>();

    public static e_2 a() {
        return instance;
    }

    public Set<g> b() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
