/*
 * Handles success messages on the handler's thread: a message with what 4096 carries a device MAC
 * string, and successMacs keeps each MAC from being reported twice within a run. In single-device
 * mode (deviceCountMode 1), the first new MAC dismisses the progress dialog, cancels the pending
 * timeout task and reports success with that MAC. In other modes, each new MAC only raises
 * successAmount and shows a toast. Other message codes are ignored.
 */
package com.velmevan.smartconfig.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SmartConfigHandler extends Handler {
    final SmartConfigActivity activity;

    SmartConfigHandler(SmartConfigActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4096:
                String mac = (String) message.obj;
                if (activity.deviceCountMode == 1) {
                    if (!activity.successMacs.contains(mac)) {
                        ProgressHelper.of(activity.context).dismiss();

                        activity.handler.removeCallbacks(activity.timeoutTask);

                        activity.configStatus.mac = mac;
                        activity.onSuccess(activity.configStatus);

                        activity.successMacs.add(mac);
                    }
                } else {
                    if (!activity.successMacs.contains(mac)) {
                        activity.configStatus.successAmount++;

                        Toast.makeText(
                                activity.context,
                                String.format(activity.TIP_DEVICE_CONFIG_SUCCESS,
                                        mac), Toast.LENGTH_SHORT).show();

                        activity.successMacs.add(mac);
                    }
                }

                break;
        }
    }
}
