/*
 * Builds the user agent string that components read. Library versions from the component container
 * are joined once, at construction. Versions registered at run time in the global registrar are
 * appended on each getUserAgent call. The component factory wires both sources together.
 */
package com.google.firebase.t;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String libraryUserAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        // The container's versions are turned into a string here, so later changes to that set do
        // not show. The registrar is kept instead and read on each call.
        this.libraryUserAgent = toUserAgent(libraryVersions);
        this.registrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        // Registers under UserAgentPublisher only, depending on the set of every LibraryVersion
        // component.
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(
                        (ComponentContainer container) ->
                                new DefaultUserAgentPublisher(
                                        container.setOf(LibraryVersion.class),
                                        GlobalLibraryVersionRegistrar.getInstance()))
                .build();
    }

    /**
     * Joins getLibraryName()/getVersion() pairs as "x/y" separated by single spaces, in set
     * iteration order. For example, (a,1) and (b,2) give "a/1 b/2", and an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder userAgentBuilder = new StringBuilder();

        for (Iterator<LibraryVersion> it = versions.iterator(); it.hasNext(); ) {
            LibraryVersion version = it.next();

            userAgentBuilder.append(version.getLibraryName());
            userAgentBuilder.append('/');
            userAgentBuilder.append(version.getVersion());

            // If there are more items, add a space.
            if (it.hasNext()) {
                userAgentBuilder.append(' ');
            }
        }

        return userAgentBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // With no registered versions the stored string comes back as it is. Otherwise the two
        // parts are joined with one space: for example, "a/1" plus a registered (c,3) gives "a/1
        // c/3".
        if (this.registrar.getRegisteredVersions().isEmpty()) {
            return this.libraryUserAgent;
        }
        return this.libraryUserAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
    }
}
