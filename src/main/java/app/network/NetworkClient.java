/*
 * Sends POST requests whose JSON body is built from a map, and hands the status, the parsed answer
 * and any error to a ResponseCallback. One request queue, with no cache, is created on the first
 * post and reused for later posts.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts JSON to the events server. Its base URL is the setting "events.url" (a Java system
 * property), by default a server on this machine.
 */
public class NetworkClient {
    public static final String baseUrlSetting = "events.url";
    private static RequestQueue queue;

    /**
     * endPoint is appended exactly as given, with no separator added. For example, with the
     * setting unset, "/log" gives the default base followed directly by "/log".
     */
    public static String buildUrl(String endPoint) {
        return System.getProperty(baseUrlSetting, "http://127.0.0.1:8080") + endPoint;
    }

    public static void post(String url, Map<String, Object> params, NetworkCallbacks.ResponseCallback callback) {
        if (queue == null) {
            // Events are never cached; requests go out over HttpURLConnection.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        // A one-slot array is used because the lambdas cannot assign a local variable.
        // parseNetworkResponse fills it before the success listener reads it.
        final int[] status = {0};
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                response -> callback.onResponse(status[0], response, null),
                error -> callback.onResponse(error.networkResponse == null ? 0 : error.networkResponse.statusCode, null, error)) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                status[0] = response.statusCode;
                String body = new String(response.data, StandardCharsets.UTF_8);
                try {
                    // An empty body becomes an empty JSON object, so an answer with no content
                    // still counts as a success.
                    return Response.success(body.isEmpty() ? new JSONObject() : new JSONObject(body),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (JSONException e) {
                    // A body that isn't valid JSON goes to the error listener instead.
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }
}
