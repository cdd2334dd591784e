/*
 * A thread that calls SmartConfigActivity.startSmartConfig with the click listener's activity
 * context, so the call runs off the thread that starts it.
 */
package com.velmevan.smartconfig.lib;

final class ConfigThread extends Thread {

    final StartConfigClickListener listener;

    ConfigThread(StartConfigClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        SmartConfigActivity.startSmartConfig(listener.activity.context);
    }
}
