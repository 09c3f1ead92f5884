/*
 * Base for objects that need every app state seen while they listen. startListening snapshots the
 * monitor's current state, then each state the monitor pushes is merged in until stopListening.
 * One WeakReference kept in a field is used both to add and to remove the listener, so removal
 * matches, and the monitor's set does not keep the observer alive.
 */
package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class AppStateObserver implements AppStateMonitor.AppStateListener {
    private int mState = 0;
    private boolean isRegistered = false;
    private AppStateMonitor appStateMonitor;

    private WeakReference<AppStateMonitor.AppStateListener> listenerRef;

    protected AppStateObserver(@NonNull AppStateMonitor appStateMonitor) {
        this.appStateMonitor = appStateMonitor;
        this.listenerRef = new WeakReference<>(this);
    }

    public final int getState() {
        return mState;
    }

    protected final void startListening() {
        if (isRegistered) {
            return;
        }
        mState = appStateMonitor.getAppState();
        appStateMonitor.addListener(listenerRef);
        isRegistered = true;
    }

    protected final void stopListening() {
        if (!isRegistered) {
            return;
        }
        appStateMonitor.removeListener(listenerRef);
        isRegistered = false;
    }

    @Override
    public final void onStateChanged(int state) {
        // Bitwise OR keeps a trace of every state seen: starting at 1 and receiving 2 gives 3.
        mState |= state;
    }

    protected final void countEvent(String eventCounterName, int amount) {
        appStateMonitor.incrementCounter(eventCounterName, amount);
    }
}
