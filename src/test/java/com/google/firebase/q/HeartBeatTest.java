/*
 * Checks the heartbeat header round trip. A controller over Robolectric storage registers one
 * heartbeat, and the header it then yields is decoded back to JSON and checked for the agent,
 * today's date and the format version. A second header must be empty, which shows that reading the
 * header consumes what was stored.
 */
package com.google.firebase.q;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class HeartBeatTest {

    private static JSONObject decode(String header) throws Exception {
        // The header is unpadded, unwrapped URL-safe Base64 around a gzip stream that holds UTF-8
        // JSON.
        byte[] zipped = Base64.decode(header, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aStoredHeartbeatComesBackInTheHeaderOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserAgentPublisher userAgent = () -> "app/1.0";
        // Runnable::run executes the controller's background work on the calling thread, so each
        // task is already complete when getResult reads it.
        DefaultHeartBeatController controller = new DefaultHeartBeatController(
                () -> new HeartBeatInfoStorage(context, "test"),
                Collections.singleton(new HeartBeatConsumer() {
                }), Runnable::run, () -> userAgent, context);

        controller.registerHeartBeat().getResult();
        JSONObject first = decode(controller.getHeartBeatsHeader().getResult());
        // Asked again right after the first header was built, the controller must find nothing
        // left to send.
        JSONObject second = decode(controller.getHeartBeatsHeader().getResult());

        // The expected day uses UTC and a fixed locale, so the comparison does not depend on the
        // machine's zone or default locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject heartBeat = first.getJSONArray("heartbeats").getJSONObject(0);
        assertEquals("app/1.0", heartBeat.getString("agent"));
        assertEquals(day.format(new Date()), heartBeat.getJSONArray("dates").getString(0));
        assertEquals("2", first.getString("version"));
        assertEquals(0, second.getJSONArray("heartbeats").length());
    }
}
