package com.velmevan.smartconfig.lib;

import android.view.View;

final class StartConfigClickListener implements View.OnClickListener {

    final SmartConfigActivity activity;

    StartConfigClickListener(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Cleared on every start so a MAC seen in an earlier run is reported again in this run, and
        // the status counts this run's devices only.
        activity.successMacs.clear();
        activity.configStatus.mac = null;
        activity.configStatus.successAmount = 0;

        activity.password = activity.pwdEt.getText().toString().trim();

        ProgressHelper.of(activity.context)
                .show(activity.TIP_CONFIGURING_DEVICE);

        // The config call runs off the main thread so the click handler returns at once.
        new ConfigThread(this).start();

        // The timeout is armed only after the thread starts; a single-device success removes this
        // callback.
        activity.handler.postDelayed(activity.timeoutTask, activity.SMART_CONFIG_TIMEOUT);
    }

}
