package com.google.firebase.t;

/**
 * A library's name and version.
 */
public class g {
    private final String name;
    private final String version;

    private g(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static g a(String name, String version) {
        return new g(name, version);
    }

    public String b() {
        return name;
    }

    public String c() {
        return version;
    }
}
