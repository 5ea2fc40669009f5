package com.google.firebase.q;

import androidx.annotation.NonNull;

// Supplies the encoded heartbeats header value.
public interface i {

    /**
     * The value arrives as a task that yields the header string.
     */
    @NonNull
    c.b.a.b.f.i<String> getHeartBeatsHeader();
}
