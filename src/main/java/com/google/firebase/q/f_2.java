package com.google.firebase.q;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.annotation.NonNull;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores heartbeat records and serves them as an encoded header value. It is registered under both
 * i and j.
 */
public class f_2 implements i, j {
    private final Provider<k> a;
    private final Set<g> d;
    private final Executor e;
    private final Provider<com.google.firebase.t.i> userAgentProvider;
    private final Context b_4;

    /**
     * Storage sits behind a provider, so k is not constructed here, only when get() is called.
     */
    private f_2(final Context context, final String persistenceKey, Set<g> handlers, Provider<com.google.firebase.t.i> userAgentProvider, Executor executor) {
        this(
                () -> new k(context, persistenceKey), handlers, executor, userAgentProvider, context);
    }

    f_2(
            Provider<k> storage,
            Set<g> handlers,
            Executor executor,
            Provider<com.google.firebase.t.i> userAgentProvider,
            Context appContext) {
        this.a = storage;
        this.d = handlers;
        this.e = executor;
        this.userAgentProvider = userAgentProvider;
        this.b_4 = appContext;
    }

    /**
     * Registers the class under f_2, i and j. The factory takes its persistence key from the app's
     * getPersistenceKey() and runs its work on the Background executor.
     */
    public static Component<f_2> component() {
        Qualified<Executor> backgroundExecutor = Qualified.qualified(Background.class, Executor.class);

        return Component.builder(f_2.class, i.class, j.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.required(FirebaseApp.class))
                .add(Dependency.setOf(g.class))
                .add(Dependency.requiredProvider(com.google.firebase.t.i.class))
                .add(Dependency.required(backgroundExecutor))
                .factory(
                        container ->
                                new f_2(
                                        container.get(Context.class),
                                        container.get(FirebaseApp.class).getPersistenceKey(),
                                        container.setOf(g.class),
                                        container.getProvider(com.google.firebase.t.i.class),
                                        container.get(backgroundExecutor)))
                .build();
    }

    // Serializes the stored heartbeats as gzipped, URL-safe Base64 JSON.
    private String d() throws IOException, JSONException {
        // Uses the same lock as g(), so reading records and calling b() cannot interleave with a
        // record being written.
        synchronized (this) {
            k heartBeatStorage = this.a.get();
            List<l> records = heartBeatStorage.c();
            heartBeatStorage.b();
            // Each record becomes {"agent": ..., "dates": [...]}. An empty list still yields
            // {"heartbeats":[],"version":"2"}.
            JSONArray heartBeatsArray = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                l heartBeat = records.get(i);

                JSONObject jsonHeartBeat = new JSONObject();
                jsonHeartBeat.put("agent", heartBeat.c());
                jsonHeartBeat.put("dates", new JSONArray(heartBeat.b()));
                heartBeatsArray.put(jsonHeartBeat);
            }
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("heartbeats", heartBeatsArray);
            jsonBody.put("version", "2");

            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            // Bytes flow from gzip to Base64 to the buffer. Closing runs in reverse order, so gzip
            // writes its trailer before Base64 flushes its tail, and only then is bytestream read.
            try (OutputStream base64Stream =
                         new Base64OutputStream(bytestream, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                 GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                gzipStream.write(jsonBody.toString().getBytes("UTF-8"));
            }
            // URL-safe Base64 without padding or line breaks is pure ASCII, so decoding it as
            // UTF-8 is lossless.
            return bytestream.toString("UTF-8");
        }
    }

    /**
     * Adds one entry with the current time and the user agent string, under the same lock as d().
     */
    private Void g() {
        synchronized (this) {
            a.get().g(System.currentTimeMillis(), userAgentProvider.get().a());
            return null;
        }
    }

    @NonNull
    @Override
    public Task<String> getHeartBeatsHeader() {
        // When this returns false, the task completes with "" and storage is not touched.
        boolean applicationEnabled = UserManagerCompat.isUserUnlocked(b_4);
        if (!applicationEnabled) {
            return Tasks.forResult("");
        }

        // Encoding runs on executor e, off the caller's thread.
        return Tasks.call(e, this::d);
    }

    public Void h() {
        return g();
    }

    public Task<Void> i() {
        // With no g handlers registered nothing is recorded, and the task completes with null.
        if (d.size() <= 0) {
            return Tasks.forResult(null);
        }

        if (!UserManagerCompat.isUserUnlocked(b_4)) {
            return Tasks.forResult(null);
        }

        return Tasks.call(e, this::h);
    }
}
