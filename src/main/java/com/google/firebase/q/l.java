package com.google.firebase.q;

import java.util.List;

/**
 * The heartbeats of one user agent: the agent and the days it was seen.
 */
public class l {
    private final String agent;
    private final List<String> dates;

    l(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public List<String> b() {
        return dates;
    }

    public String c() {
        return agent;
    }
}
