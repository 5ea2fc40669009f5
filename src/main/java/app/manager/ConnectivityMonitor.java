/*
 * Listens for system connectivity broadcasts on the application context and passes each change to
 * the registered listeners. connected starts false and is updated only when a broadcast arrives,
 * so isConnected reports false until the first one.
 */
package app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.ads.AdApplication;

import com.talsarix.talsaRixLib.utils.AdHelper;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor {

	public interface ConnectivityListener {
		void onConnectivityChanged(boolean isConnected);
	}

	private boolean connected;
	private final List<ConnectivityListener> listeners;

	public ConnectivityMonitor() {
		listeners = new ArrayList<>();
		// The receiver is registered in the constructor and is never unregistered, so it stays
		// active as long as the application context.
		AdApplication.getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				connected = AdHelper.isNetworkConnected();
				notifyListeners(connected);
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void notifyListeners(boolean isConnected) {
		// Locks the list, so listeners added from other threads wait until a notification pass
		// finishes.
		synchronized (listeners) {
			for (ConnectivityListener listener : listeners) { listener.onConnectivityChanged(isConnected); }
		}
	}

	public <T extends ConnectivityListener> void addConnectivityListener(T connectivityListener) {
		synchronized (listeners) { listeners.add(connectivityListener); }
	}

	public boolean isConnected() {
		return connected;
	}
}
