package com.google.firebase.q;

/**
 * A consumer of heartbeats; heartbeats are recorded only while at least one is registered.
 */
public interface g {
}
