/*
 * First step of password recovery: the entered phone number is sent to AccountBean.GetCheckBean
 * with purpose "update". On success, RenewCodeActivity is opened with the phone and the returned
 * code and this screen closes. Failures close the progress dialog and show the server's error
 * text.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.work.bean.AccountBean;

public class RenewPassActivity extends BaseActivity implements View.OnClickListener {

	// Title Part
	private TextView mTitleText;
	private ImageView mTitleBack;
	// Send to Next Activity
	public static final String RENEWPHONE ="RENEWPHONE";
	public static final String RENEWCODE ="RENEWCODE";

	private EditText mPhoneEdit;
	private Button mRenewButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forpass);
		initialView();
	}

	private void initialView() {
		mTitleText = (TextView) findViewById(R.id.id_logitletext);
		mTitleBack = (ImageView) findViewById(R.id.id_logtitle_Back);
		mPhoneEdit = (EditText) findViewById(R.id.id_renew_phone);
		mRenewButton = (Button) findViewById(R.id.id_btn_renew);

		mTitleText.setText("忘记密码");
		mTitleBack.setOnClickListener(this);
		mRenewButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			break;
		case R.id.id_btn_renew:
			// Trimmed so input of only spaces is rejected as empty; declared final so the callback
			// below can capture it.
			final String phone = mPhoneEdit.getText().toString().trim();
			if (stringEmpty(phone)) {
				Toast.makeText(getApplicationContext(), "输入电话不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				showProgressDialogs("正在发送验证码...");
				AccountBean.GetCheckBean(phone, "update",
						new AccountBean.getCodeListener() {
							@Override
							public void getReponse(final String code) {
								// Both result paths post to the main thread before touching the
								// dialog, starting an activity or showing a toast.
								runOnUiThread(new Runnable() {
									public void run() {
										closeProgressDialogs();
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(),
												RenewCodeActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString(RENEWPHONE, phone);
										bundle.putString(RENEWCODE, code);
										intent.putExtras(bundle);
										startActivity(intent);
										// Finishing here means going back from the next screen
										// does not return to this one.
										finish();
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
									}
								});
							}

							@Override
							public void getErrorResponse(final String error) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										closeProgressDialogs();
										showToast(error);
									}
								});
							}

						});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

}
