/*
 * Keeps a per-activity list of listeners in a map guarded by the instance lock, and forwards
 * destroy, pause and resume calls to the listeners registered for that activity. A destroy call
 * notifies the listeners and drops the activity's entry, so listeners must be added again after
 * it. The first resume call on a dispatcher is dropped, whichever activity it is for.
 */
package app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maintains a list of listeners per activity and fires events when one of the activity's lifecycle events is triggered.
 */
public class ActivityLifecycleDispatcher {

	/**
	 * Keyed by activity instance; an entry exists from its first addListener until dispatchDestroy
	 * removes it.
	 */
	private final Map<Activity, List<LifecycleListener>> subscribers;
	/**
	 * One flag for the whole dispatcher, not per activity: it is true until the first
	 * dispatchResume call clears it.
	 */
	private boolean firstResumeSkipped = true;

	public interface LifecycleListener {
		void onDestroy();
		void onPause();
		void onResume();
	}

	public ActivityLifecycleDispatcher() {
		subscribers = new HashMap<>();
	}

	public void dispatchDestroy(Activity activity) {
		synchronized (this) {
			List<LifecycleListener> list = subscribers.get(activity);
			if (list == null) { return; }
			// The entry is removed before notifying, so a listener added during onDestroy goes
			// into a fresh list for that activity.
			subscribers.remove(activity);
			for (LifecycleListener listener : list) { listener.onDestroy(); }
		}
	}

	public void dispatchPause(Activity activity) {
		synchronized (this) {
			List<LifecycleListener> list = subscribers.get(activity);
			if (list == null) { return; }
			for (LifecycleListener listener : list) { listener.onPause(); }
		}
	}

	public void dispatchResume(Activity activity) {
		synchronized (this) {
			//	The very first resume is not dispatched
			if (firstResumeSkipped) { firstResumeSkipped = false; return; }
			List<LifecycleListener> list = subscribers.get(activity);
			if (list == null) { return; }
			for (LifecycleListener listener : list) { listener.onResume(); }
		}
	}

	public void addListener(Activity hostActivity, LifecycleListener listener) {
		synchronized (this) {
			List<LifecycleListener> list = subscribers.get(hostActivity);
			if (list == null) {
				list = new ArrayList<>();
				subscribers.put(hostActivity, list);
			}
			// Duplicates are found by equals and rejected with an exception, so one listener never
			// receives an event twice.
			if (list.contains(listener)) {
				throw new RuntimeException("Subscriber " + listener.getClass() + " already registered.");
			}
			list.add(listener);
		}
	}

}
