package com.google.firebase.t;

public final class KotlinDetector {

    /** Returns the version string, or null when the class is not available at runtime. */
    public static String detectVersion() {
        // Reading the field loads the class, which is where NoClassDefFoundError surfaces.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
