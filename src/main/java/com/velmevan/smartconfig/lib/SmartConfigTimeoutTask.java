/*
 * Runs when the configuration time limit passes: it dismisses the progress dialog, then reports
 * the collected status as success in mode -1, or reports a single-device timeout in mode 1.
 */
package com.velmevan.smartconfig.lib;

final class SmartConfigTimeoutTask implements Runnable {

    final SmartConfigActivity activity;

    SmartConfigTimeoutTask(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProgressHelper.of(activity.context).dismiss();
        if (activity.deviceCountMode == -1) {
            activity.context.onSuccess(activity.configStatus);
        } else if (activity.deviceCountMode == 1) {
            activity.context.onSingleConfigTimeout();
        }
    }

}
