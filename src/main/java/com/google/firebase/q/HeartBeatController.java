package com.google.firebase.q;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

// Supplies the encoded heartbeats header value.
public interface HeartBeatController {

    /**
     * The value arrives as a task that yields the header string.
     */
    @NonNull
    Task<String> getHeartBeatsHeader();
}
