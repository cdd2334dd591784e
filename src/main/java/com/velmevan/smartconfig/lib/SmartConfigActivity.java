package com.velmevan.smartconfig.lib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;

import java.util.HashSet;
import java.util.Set;

/**
 * Base screen for configuring devices onto the current Wi-Fi. A subclass sets its layout, assigns
 * pwdEt, passes its connect button to setConnectButton and overrides onSuccess /
 * onSingleConfigTimeout. deviceCountMode 1 stops at the first device, -1 collects devices until
 * SMART_CONFIG_TIMEOUT.
 */
public class SmartConfigActivity extends Activity {

    protected String TIP_CONFIGURING_DEVICE = "正在配置设备...";
    protected String TIP_DEVICE_CONFIG_SUCCESS = "设备 %s 配置成功";
    protected long SMART_CONFIG_TIMEOUT = 60000;

    protected SmartConfigActivity context;
    protected Handler handler;
    protected Runnable timeoutTask;

    // 1 = 单个设备, -1 = 多个设备
    protected int deviceCountMode = 1;
    /**
     * A set, so a MAC reported more than once is kept once.
     */
    protected final Set<String> successMacs = new HashSet<String>();
    protected final ConfigStatus configStatus = new ConfigStatus();

    protected String password;
    protected EditText pwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handler and timeoutTask are null until here, so startSmartConfig and onDestroy rely on
        // onCreate having run.
        context = this;
        handler = new SmartConfigHandler(this);
        timeoutTask = new SmartConfigTimeoutTask(this);
    }

    /** The given view starts a config run when clicked. */
    protected void setConnectButton(View connectBtn) {
        connectBtn.setOnClickListener(new StartConfigClickListener(this));
    }

    /** Mode 1: the first configured device; mode -1: the devices counted until the timeout. */
    protected void onSuccess(ConfigStatus status) {
    }

    /** Mode 1: no device was configured before the timeout. */
    protected void onSingleConfigTimeout() {
    }

    @Override
    protected void onDestroy() {
        // Removed first so the pending timeout cannot run once the screen is gone.
        handler.removeCallbacks(timeoutTask);
        // A dialog still showing on a destroyed activity leaks its window, so it is closed here.
        ProgressHelper.of(this).dismiss();
        SnifferSmartLinker linker = SnifferSmartLinker.getInstence();
        // The linker is shared; clearing the listener before stop keeps later MACs from being
        // posted to this activity's handler.
        linker.setOnSmartLinkListener(null);
        linker.stop();
        super.onDestroy();
    }

    /**
     * Runs on ConfigThread: sends ctx.password and the current SSID to the devices and posts each
     * reported MAC to ctx.handler as what=4096, obj=mac.
     */
    static void startSmartConfig(final SmartConfigActivity ctx) {
        SnifferSmartLinker linker = SnifferSmartLinker.getInstence();
        // Each run replaces whatever listener the shared linker held before.
        linker.setOnSmartLinkListener(new OnSmartLinkListener() {
            @Override
            public void onLinked(SmartLinkedModule module) {
                // The MAC travels as the message obj with what=4096, so the handler must check for
                // that same what.
                ctx.handler.obtainMessage(4096, module.getMac()).sendToTarget();
            }

            // 结束由 timeoutTask 报告
            @Override
            public void onCompleted() {
            }

            // Ignored like onCompleted; the run ends only through timeoutTask.
            @Override
            public void onTimeOut() {
            }
        });
        try {
            // getSSid passes an empty string when no Wi-Fi service or connection info is
            // available.
            linker.start(ctx.getApplicationContext(), ctx.password, getSSid(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 当前wifi的ssid，去掉引号
    private static String getSSid(Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        // A quoted SSID such as "Home", quotes included, becomes Home. The length check leaves a
        // value of just two quotes as it is, and an unquoted SSID is returned unchanged.
        if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
