package com.google.firebase.q;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeat storage of one app: per user agent, the UTC days on which a heartbeat was recorded.
 */
class HeartBeatInfoStorage {
    private final SharedPreferences preferences;

    HeartBeatInfoStorage(Context context, String persistenceKey) {
        // One file per persistence key, so each app instance keeps its own records.
        preferences = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
    }

    /** Records a heartbeat of the user agent at the time, once per day. */
    synchronized void storeHeartBeat(long millis, String userAgent) {
        // UTC gives one day for a moment everywhere, so millis 0 is stored as 1970-01-01.
        // Locale.UK keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Copied because the set returned by getStringSet must not be modified.
        Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, new HashSet<>()));
        dates.add(format.format(new Date(millis)));
        // commit() writes before returning. A second heartbeat on a stored day adds nothing to the
        // set.
        preferences.edit().putStringSet(userAgent, dates).commit();
    }

    /** The stored heartbeats, one record per user agent. */
    synchronized List<HeartBeatResult> getAllHeartBeats() {
        List<HeartBeatResult> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            @SuppressWarnings("unchecked")
            List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            records.add(HeartBeatResult.create(entry.getKey(), dates));
        }
        return records;
    }

    /** Removes every stored heartbeat. */
    synchronized void deleteAllHeartBeats() {
        preferences.edit().clear().commit();
    }
}
