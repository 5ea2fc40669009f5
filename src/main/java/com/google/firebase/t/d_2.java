package com.google.firebase.t;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * The static library part is built once. Registrar entries are appended on every call.
 */
public class d_2 implements i {
    private final String a;
    private final e_2 b;

    d_2(Set<g> libraryVersions, e_2 registrar) {
        this.a = d(libraryVersions);
        this.b = registrar;
    }

    public static Component<i> component() {
        return Component.builder(i.class)
                .add(Dependency.setOf(g.class))
                .factory(
                        (ComponentContainer container) ->
                                new d_2(
                                        container.setOf(g.class), e_2.a()))
                .build();
    }

    /**
     * Joins b()/c() pairs as "x/y" separated by single spaces, in set iteration order. For
     * example, (a,1) and (b,2) give "a/1 b/2", and an empty set gives "".
     */
    private static String d(Set<g> versions) {
        StringBuilder userAgentBuilder = new StringBuilder();

        for (Iterator<g> it = versions.iterator(); it.hasNext(); ) {
            g version = it.next();

            userAgentBuilder.append(version.b());
            userAgentBuilder.append('/');
            userAgentBuilder.append(version.c());

            // If there are more items, add a space.
            if (it.hasNext()) {
                userAgentBuilder.append(' ');
            }
        }

        return userAgentBuilder.toString();
    }

    @Override
    public String a() {
        // Without registrar entries the cached string is returned unchanged, with no trailing
        // space.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + d(this.b.b());
    }
}
