package app.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Holds the callback types of NetworkClient.
 */
public class NetworkCallbacks {
    /**
     * Gets the HTTP status (0 when no answer came), the answer and the error, on the main thread.
     */
    public interface ResponseCallback {
        void onResponse(int statusCode, JSONObject response, VolleyError error);
    }
}
