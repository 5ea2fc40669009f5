package com.google.firebase.q;

/**
 * The second interface DefaultHeartBeatController is registered under, for components that record
 * heartbeats.
 */
public interface HeartBeatInfo {
}
