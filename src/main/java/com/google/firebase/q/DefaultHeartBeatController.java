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
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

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
 * HeartBeatController and HeartBeatInfo.
 */
public class DefaultHeartBeatController implements HeartBeatController, HeartBeatInfo {
    private final Provider<HeartBeatInfoStorage> storageProvider;
    /**
     * Only its size is read, in registerHeartBeat.
     */
    private final Set<HeartBeatConsumer> consumers;
    private final Executor backgroundExecutor;
    private final Provider<UserAgentPublisher> userAgentProvider;
    private final Context applicationContext;

    /**
     * Storage sits behind a provider, so HeartBeatInfoStorage is not constructed here, only when
     * get() is called.
     */
    private DefaultHeartBeatController(final Context context, final String persistenceKey, Set<HeartBeatConsumer> handlers, Provider<UserAgentPublisher> userAgentProvider, Executor executor) {
        // The delegate takes the executor before userAgentProvider, the reverse of this
        // constructor's order. Each get() on this provider builds a new storage over the same
        // preferences file.
        this(
                () -> new HeartBeatInfoStorage(context, persistenceKey), handlers, executor, userAgentProvider, context);
    }

    /**
     * Takes the storage provider as given. The private constructor wraps new HeartBeatInfoStorage
     * objects in one.
     */
    DefaultHeartBeatController(
            Provider<HeartBeatInfoStorage> storage,
            Set<HeartBeatConsumer> handlers,
            Executor executor,
            Provider<UserAgentPublisher> userAgentProvider,
            Context appContext) {
        this.storageProvider = storage;
        this.consumers = handlers;
        this.backgroundExecutor = executor;
        this.userAgentProvider = userAgentProvider;
        this.applicationContext = appContext;
    }

    /**
     * Registers the class under DefaultHeartBeatController, HeartBeatController and HeartBeatInfo.
     * The factory takes its persistence key from the app's getPersistenceKey() and runs its work
     * on the Background executor.
     */
    public static Component<DefaultHeartBeatController> component() {
        // Qualified by @Background, so the container hands over that executor rather than another
        // Executor binding.
        Qualified<Executor> backgroundExecutor = Qualified.qualified(Background.class, Executor.class);

        return Component.builder(DefaultHeartBeatController.class, HeartBeatController.class, HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.required(FirebaseApp.class))
                .add(Dependency.setOf(HeartBeatConsumer.class))
                .add(Dependency.requiredProvider(UserAgentPublisher.class))
                .add(Dependency.required(backgroundExecutor))
                .factory(
                        container ->
                                new DefaultHeartBeatController(
                                        container.get(Context.class),
                                        container.get(FirebaseApp.class).getPersistenceKey(),
                                        container.setOf(HeartBeatConsumer.class),
                                        container.getProvider(UserAgentPublisher.class),
                                        container.get(backgroundExecutor)))
                .build();
    }

    // Serializes the stored heartbeats as gzipped, URL-safe Base64 JSON.
    private String encodeHeartBeats() throws IOException, JSONException {
        // Uses the same lock as storeHeartBeat(), so reading records and deleting them cannot
        // interleave with a record being written.
        synchronized (this) {
            HeartBeatInfoStorage heartBeatStorage = this.storageProvider.get();
            List<HeartBeatResult> records = heartBeatStorage.getAllHeartBeats();
            // Records are deleted before encoding, so each goes into one header only. If encoding
            // then throws, they are not returned again.
            heartBeatStorage.deleteAllHeartBeats();
            // Each record becomes {"agent": ..., "dates": [...]}. An empty list still yields
            // {"heartbeats":[],"version":"2"}.
            JSONArray heartBeatsArray = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                HeartBeatResult heartBeat = records.get(i);

                JSONObject jsonHeartBeat = new JSONObject();
                jsonHeartBeat.put("agent", heartBeat.getUserAgent());
                // The used dates are the yyyy-MM-dd UTC day strings kept by the storage.
                jsonHeartBeat.put("dates", new JSONArray(heartBeat.getUsedDates()));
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
     * Adds one entry with the current time and the user agent string, under the same lock as
     * encodeHeartBeats().
     */
    private Void storeHeartBeat() {
        synchronized (this) {
            // The user agent is read on each call, so versions registered later appear in later
            // records.
            storageProvider.get().storeHeartBeat(System.currentTimeMillis(), userAgentProvider.get().getUserAgent());
            return null;
        }
    }

    @NonNull
    @Override
    public Task<String> getHeartBeatsHeader() {
        // When this returns false, the task completes with "" and storage is not touched.
        boolean applicationEnabled = UserManagerCompat.isUserUnlocked(applicationContext);
        if (!applicationEnabled) {
            return Tasks.forResult("");
        }

        // Encoding runs on the background executor, off the caller's thread.
        return Tasks.call(backgroundExecutor, this::encodeHeartBeats);
    }

    /**
     * Runs on the caller's thread. registerHeartBeat moves it onto the background executor.
     */
    public Void recordHeartBeat() {
        return storeHeartBeat();
    }

    public Task<Void> registerHeartBeat() {
        // With no HeartBeatConsumer registered nothing is recorded, and the task completes with
        // null.
        if (consumers.size() <= 0) {
            return Tasks.forResult(null);
        }

        // Before unlock, credential-protected storage, where SharedPreferences are kept by
        // default, cannot be read.
        if (!UserManagerCompat.isUserUnlocked(applicationContext)) {
            return Tasks.forResult(null);
        }

        return Tasks.call(backgroundExecutor, this::recordHeartBeat);
    }
}
