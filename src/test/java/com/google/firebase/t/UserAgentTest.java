/*
 * Builds a component runtime with the user-agent publisher and two library versions, then checks
 * that the agent string joins them as space-separated name/version pairs.
 */
package com.google.firebase.t;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;

import java.util.Arrays;

public class UserAgentTest {

    @Test
    public void theUserAgentJoinsTheRegisteredVersions() {
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(DefaultUserAgentPublisher.component())
                .addComponent(LibraryVersionComponent.create("a", "1"))
                .addComponent(LibraryVersionComponent.create("b", "2"))
                .build();

        String[] parts = runtime.get(UserAgentPublisher.class).getUserAgent().split(" ");
        // Sorting the pairs makes the check independent of registration order.
        Arrays.sort(parts);

        assertEquals("[a/1, b/2]", Arrays.toString(parts));
    }
}
