package com.google.firebase.q;

/**
 * The second interface f_2 is registered under, for components that record heartbeats.
 */
public interface j {
}
