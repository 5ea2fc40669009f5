package com.google.firebase.t;

import android.content.Context;

import com.google.firebase.components.n;
import com.google.firebase.components.v;

public class LibraryVersionComponent {
    /**
     * Registers a fixed name and version as a ready-made g value.
     */
    public static n<?> create(final String libraryName, final String version) {
        return n.j(g.a(libraryName, version), g.class);
    }

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * Defers the version lookup until the container supplies a Context. The extractor runs when
     * the component is created.
     */
    public static n<?> b(
            String libraryName, final VersionExtractor<Context> extractor) {
        return n.k(g.class)
                .b(v.j(Context.class))
                .e(
                        container -> {
                            Context context = container.a(Context.class);
                            return g.a(libraryName, extractor.extract(context));
                        })
                .c();
    }
}
