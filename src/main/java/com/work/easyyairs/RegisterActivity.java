/*
 * Collects a nickname, a phone number and a password, checks them locally, then asks AccountBean
 * for a code with the "regist" action. A progress dialog shows while the request runs. On success
 * the four values go to RenewGetCode in a bundle and this screen finishes; on failure the error
 * text is shown.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.bean.AccountBean;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bundle keys for the values passed to RenewGetCode after the code request succeeds.
	 */
	public static final String NICK_NAME = "NICK_NAME";
	public static final String ACCOUNT_NUM = "ACCOUNT_NUM";
	public static final String PASS_WORD = "PASS_WORD";
	public static final String CODE_WORD = "CODE_WORD";
	// 昵称输入框 密码输入框 账号输入框 注册按钮
	private EditText reg_phone, reg_pass, reg_nick;
	private Button reg_sure;
	private TextView mRegText;
	private ImageView mRegBack;
	private String valueCodeFromServer;
	private String UtfNick;
	private boolean is_sure=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {

		reg_phone = (EditText) findViewById(R.id.id_reg_phone);
		reg_pass = (EditText) findViewById(R.id.id_reg_pass);
		reg_nick = (EditText) findViewById(R.id.id_reg_nickname);
		reg_sure = (Button) findViewById(R.id.id_reg_surebutton);
		mRegText = (TextView) findViewById(R.id.id_logitletext);
		mRegBack = (ImageView) findViewById(R.id.id_logtitle_Back);

		mRegText.setText("用户注册");

		mRegBack.setOnClickListener(this);
		reg_sure.setOnClickListener(this);

		reg_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_reg_surebutton:
			
			getRegCode();
			break;
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		}
	}

	private void getRegCode() {
		// All three inputs are trimmed, so input made only of spaces counts as empty, and spaces
		// do not count toward the password length.
		final String nickname = reg_nick.getText().toString().trim();
		final String account = reg_phone.getText().toString().trim();
		final String pass = reg_pass.getText().toString().trim();

		// Checks run in this order and only the first failure is shown. For example, a password of
		// five characters after trimming gets the length message, while six characters pass.
		if (stringEmpty(nickname)) {
			showToast("输入昵称不能为空");
		} else if (stringEmpty(account)) {
			showToast("输入手机号码不能为空");
		} else if (stringEmpty(pass)) {
			showToast("输入密码不能为空");
		} else if (pass.length()<6) {
			showToast("密码长度不能少于6位");
		}else {
			showProgressDialogs("正在注册账号...");
			// Both callbacks are wrapped in runOnUiThread, so the dialog, the toast and the
			// activity start happen on the main thread whichever thread AccountBean calls them
			// from.
			AccountBean.GetCheckBean(account, "regist", new AccountBean.getCodeListener() {
				
				@Override
				public void getReponse(final String code) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The dialog is closed before the next screen starts, and this
							// activity finishes, so it is not left on the back stack.
							closeProgressDialogs();
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), RenewGetCode.class);
							Bundle bundle = new Bundle();
							bundle.putString(NICK_NAME, nickname);
							bundle.putString(ACCOUNT_NUM, account);
							bundle.putString(PASS_WORD, pass);
							bundle.putString(CODE_WORD, code);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}
					});	
				}
				
				@Override
				public void getErrorResponse(final String error) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showToast(error);
							closeProgressDialogs();
						}
					});	
					
				}
			});
			
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
	}
}
