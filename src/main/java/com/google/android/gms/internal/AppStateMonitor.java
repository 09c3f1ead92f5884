/*
 * Watches activity lifecycle callbacks to tell when the app moves between having started
 * activities and having none, and reports how long each phase lasted together with any accumulated
 * event counters. An activity enters the tracked set on resume and leaves it on stop. A resume
 * into an empty set starts the foreground timer, and the stop that empties it starts the
 * background timer. Each such transition stores the new state, tells weakly held listeners, flags
 * the reporter and sends a trace named _fs or _bs built from the two timers. Nothing is tracked
 * until register hooks the monitor into the Application.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static volatile AppStateMonitor instance;

    /**
     * Activities resumed and not yet stopped; whether this set is empty decides every state
     * transition.
     */
    private final Set<Activity> startedActivities;
    private final Clock clock;
    /**
     * Counts added by incrementCounter since the last trace; sendTrace copies them into the trace
     * and then empties the map.
     */
    private final Map<String, Long> eventCounters;
    private MetricsReporter reporter;
    private Timer backgroundTimer;
    private Timer foregroundTimer;
    /**
     * Starts at 2, the value also set when the last tracked activity stops; it becomes 1 when a
     * resume fills the empty set.
     */
    private int appState;
    /**
     * Cleared references are pruned while listeners are notified.
     */
    private Set<WeakReference<AppStateListener>> listeners;
    private boolean mRegistered = false;
    /**
     * The first resume has no earlier background timer, so it changes state without sending a _bs
     * trace.
     */
    private boolean isFirstActivity = true;

    /**
     * The reporter is fetched lazily in sendTrace and notifyForegroundChanged rather than taken
     * here.
     */
    private AppStateMonitor(MetricsReporter reporter, Clock clock) {
        this.startedActivities = new HashSet<>();
        this.eventCounters = new HashMap<>();
        this.appState = 2;
        this.listeners = new HashSet<>();
        this.reporter = null;
        this.clock = clock;
    }

    public static AppStateMonitor getInstance() {
        if (instance != null) {
            return instance;
        }
        return createInstance(null, new Clock());
    }

    /**
     * Double-checked locking on the class, with the volatile field, so concurrent first calls
     * create a single instance.
     */
    private static AppStateMonitor createInstance(MetricsReporter reporter, Clock clock) {
        if (instance == null) {
            synchronized (AppStateMonitor.class) {
                if (instance == null) {
                    instance = new AppStateMonitor(null, clock);
                }
            }
        }
        return instance;
    }

    /**
     * The trace start comes from startTimer and the duration from
     * startTimer.elapsedMicrosSince(endTimer). For _fs these are the foreground timer set at
     * resume and the background timer set at stop.
     */
    private final void sendTrace(String name, Timer startTimer, Timer endTimer) {
        if (reporter == null) {
            reporter = MetricsReporter.getInstance();
        }
        TraceMetric traceMetric = new TraceMetric();
        traceMetric.name = name;
        traceMetric.clientStartTimeUs = startTimer.getMicros();
        traceMetric.durationUs = startTimer.elapsedMicrosSince(endTimer);
        // The map stays locked from copy to clear, so an increment arriving meanwhile waits and
        // lands in the next trace instead of being wiped.
        synchronized (eventCounters) {
            if (!eventCounters.isEmpty()) {
                // Array sized to the map, so each counter fills one slot in iteration order.
                traceMetric.counters = new CounterEntry[eventCounters.size()];
                int count = 0;
                for (String name2 : eventCounters.keySet()) {
                    long longValue = eventCounters.get(name2);
                    CounterEntry counterEntry = new CounterEntry();
                    counterEntry.key = name2;
                    counterEntry.count = longValue;
                    final int count2 = count + 1;
                    traceMetric.counters[count] = counterEntry;
                    count = count2;
                }
            }
            // Every counter is sent with at most one trace.
            eventCounters.clear();
        }
        // If no reporter could be obtained, the trace is built but not sent.
        if (reporter != null) {
            reporter.report(traceMetric, 3);
        }
    }

    private final void notifyForegroundChanged(boolean isForeground) {
        if (reporter == null) {
            reporter = MetricsReporter.getInstance();
        }
        if (reporter != null) {
            reporter.setForeground(isForeground);
        }
    }

    /**
     * The state is stored before listeners run, so a listener calling getAppState already sees the
     * new value; dead weak references are removed through the iterator during the walk.
     */
    private final void updateAppState(int appState) {
        this.appState = appState;
        synchronized (listeners) {
            Iterator<WeakReference<AppStateListener>> it = listeners.iterator();
            while (it.hasNext()) {
                AppStateListener appStateListener = it.next().get();
                if (appStateListener != null) {
                    appStateListener.onStateChanged(this.appState);
                } else {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle b) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Only a resume that finds the set empty counts as a transition. Other resumes just add to the
     * set, and a repeat resume of the same activity adds nothing.
     */
    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (startedActivities.isEmpty()) {
            foregroundTimer = new Timer();
            startedActivities.add(activity);
            if (isFirstActivity) {
                isFirstActivity = false;
                updateAppState(1);
                notifyForegroundChanged(true);
                return;
            }
            if (PerfUtils.isDebugLoggable(activity.getApplicationContext())) {
                String str = "FirebasePerformance";
                String str2 = "onActivityResumed _bs:";
                String valueOf = String.valueOf(str2);
                long elapsedMicrosSince = backgroundTimer.elapsedMicrosSince(foregroundTimer);
                int length = String.valueOf(str2).length();
                Log.d(str, new StringBuilder(length + 20).append(valueOf).append(elapsedMicrosSince).toString());
            }
            updateAppState(1);
            notifyForegroundChanged(true);
            // _bs spans from the stop that emptied the set to this resume.
            sendTrace("_bs", backgroundTimer, foregroundTimer);
            return;
        }
        startedActivities.add(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Stops for activities never seen resuming are ignored; only the removal that leaves the set
     * empty starts the background phase.
     */
    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities.contains(activity)) {
            startedActivities.remove(activity);
            if (startedActivities.isEmpty()) {
                backgroundTimer = new Timer();
                if (PerfUtils.isDebugLoggable(activity.getApplicationContext())) {
                    String str = "FirebasePerformance";
                    String str2 = "onActivityStopped _fs:";
                    String valueOf = String.valueOf(str2);
                    long elapsedMicrosSince = foregroundTimer.elapsedMicrosSince(backgroundTimer);
                    int length = String.valueOf(str2).length();
                    Log.d(str, new StringBuilder(length + 20).append(valueOf).append(elapsedMicrosSince).toString());
                }
                updateAppState(2);
                notifyForegroundChanged(false);
                // _fs spans from the resume that filled the set to this stop.
                sendTrace("_fs", foregroundTimer, backgroundTimer);
            }
        }
    }

    public final int getAppState() {
        return appState;
    }

    /**
     * Registers at most once. If the application context is not an Application, nothing is
     * registered and a later call can try again.
     */
    public final synchronized void register(Context context) {
        if (mRegistered) {
            return;
        }
        context = context.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }

    }

    /**
     * Pass the same WeakReference object to removeListener, because the set matches references by
     * identity, not by the listener they hold.
     */
    public final void addListener(WeakReference<AppStateListener> weakReference) {
        synchronized (listeners) {
            listeners.add(weakReference);
        }
    }

    public final void removeListener(WeakReference<AppStateListener> weakReference) {
        synchronized (listeners) {
            listeners.remove(weakReference);
        }
    }

    /**
     * Adds value to the named counter, or starts it at value when absent; totals are sent and
     * reset with the next trace.
     */
    public final void incrementCounter(@NonNull String name, long value) {
        synchronized (eventCounters) {
            Long l = eventCounters.get(name);
            if (l == null) {
                eventCounters.put(name, value);
            } else {
                eventCounters.put(name, l + value);
            }
        }
    }

    public interface AppStateListener {
        void onStateChanged(int appState);
    }
}
