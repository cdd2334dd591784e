/*
 * Keeps one progress dialog per context and finds it again through a static map keyed by that
 * context, so a dialog shown in one place can be dismissed from another by looking up the same
 * helper.
 */
package com.velmevan.smartconfig.lib;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One progress dialog per context: of(ctx) hands back the same helper, so show and dismiss may be
 * called on separate of(...) results.
 */
final class ProgressHelper {

    private static final Map<Context, ProgressHelper> HELPERS = new WeakHashMap<Context, ProgressHelper>();

    private final Context context;
    private ProgressDialog dialog;

    private ProgressHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent lookups for one context still create just one helper.
     */
    static synchronized ProgressHelper of(Context context) {
        ProgressHelper helper = HELPERS.get(context);
        if (helper == null) {
            helper = new ProgressHelper(context);
            HELPERS.put(context, helper);
        }
        return helper;
    }

    void show(String msg) {
        // The dialog is built on the first show only; later calls reuse it and just swap the
        // message.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    // 没有显示时调用也安全
    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
