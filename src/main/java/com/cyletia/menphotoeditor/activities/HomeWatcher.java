/*
 * Registers a receiver for the system dialog-closing broadcast and hands the "reason" extra to the
 * listener as a home or recent-apps press.
 */
package com.cyletia.menphotoeditor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home or recent-apps key is pressed, from the system's
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast and its "reason" extra.
 */
public class HomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppPressed();
    }

    private final Context context;
    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call registers a new receiver, and the listener is read when a broadcast arrives, so
     * one set after startWatch still receives it.
     */
    public void startWatch() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts with no reason, or with a reason other than the two below, are
                // ignored.
                if (listener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onRecentAppPressed();
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
