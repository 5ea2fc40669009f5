/*
 * Builds components that each add one LibraryVersion to a set, so whoever reads that set sees
 * every registered library name and version. The version is either given up front or read from the
 * Context when the container runs the factory.
 */
package com.google.firebase.t;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    /**
     * Registers a fixed name and version as a ready-made LibraryVersion value.
     */
    public static Component<?> create(final String libraryName, final String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * Context is declared as a required dependency so the factory can fetch it from the container.
     * The extractor runs inside the factory, not at registration time.
     */
    public static Component<?> fromContext(
            String libraryName, final VersionExtractor<Context> extractor) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(
                        container -> {
                            Context context = container.get(Context.class);
                            return LibraryVersion.create(libraryName, extractor.extract(context));
                        })
                .build();
    }
}
