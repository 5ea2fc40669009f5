package com.google.firebase.t;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    /**
     * Registers a fixed name and version as a ready-made g value.
     */
    public static Component<?> create(final String libraryName, final String version) {
        return Component.intoSet(g.a(libraryName, version), g.class);
    }

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * Defers the version lookup until the container supplies a Context. The extractor runs when
     * the component is created.
     */
    public static Component<?> b(
            String libraryName, final VersionExtractor<Context> extractor) {
        return Component.intoSetBuilder(g.class)
                .add(Dependency.required(Context.class))
                .factory(
                        container -> {
                            Context context = container.get(Context.class);
                            return g.a(libraryName, extractor.extract(context));
                        })
                .build();
    }
}
