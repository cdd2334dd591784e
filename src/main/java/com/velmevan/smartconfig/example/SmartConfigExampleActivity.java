package com.velmevan.smartconfig.example;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevan.smartconfig.lib.ConfigStatus;
import com.velmevan.smartconfig.lib.SmartConfigActivity;

/**
 * Example of a caller's screen on SmartConfigActivity: a Wi-Fi password field and a connect button,
 * configuring a single device (deviceCountMode 1). The result line shows the configured device's MAC,
 * or TIP_TIMEOUT when no device answered within SMART_CONFIG_TIMEOUT.
 */
public class SmartConfigExampleActivity extends SmartConfigActivity {

    public static final String TIP_TIMEOUT = "配置超时，未找到设备";

    TextView resultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base onCreate creates the handler and timeout task that
        // startSmartConfig posts to.
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Assigns the base class field pwdEt, which the base class expects every subclass to set
        // before the button is used.
        pwdEt = new EditText(this);
        pwdEt.setHint("Wi-Fi密码");
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button connectBtn = new Button(this);
        connectBtn.setText("连接");
        resultTv = new TextView(this);
        layout.addView(pwdEt);
        layout.addView(connectBtn);
        layout.addView(resultTv);
        setContentView(layout);
        setConnectButton(connectBtn);
    }

    @Override
    protected void onSuccess(ConfigStatus status) {
        // Only single mode is used here, so the MAC is shown and successAmount is not read.
        resultTv.setText(status.mac);
    }

    @Override
    protected void onSingleConfigTimeout() {
        resultTv.setText(TIP_TIMEOUT);
    }
}
