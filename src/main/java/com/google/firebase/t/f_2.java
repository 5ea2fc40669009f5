package com.google.firebase.t;

import e.a_2;

public final class f_2 {

    /** Returns the version string, or null when the class is not available at runtime. */
    public static String a() {
        // Reading the field loads the class, which is where NoClassDefFoundError surfaces.
        try {
            return a_2.l.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
