/*
 * Lets the user set a new password for the phone number received in the intent, after entering the
 * verification code. A countdown thread locks the resend button: Times posts one message a second
 * to RenewCodeHandler, which rewrites the button text until the count reaches 1 and then enables
 * the button again. getCode asks AccountBean for a fresh code with the "update" action and
 * replaces the stored code. The submit button checks the inputs against that code before calling
 * AccountBean.GetRenewPass.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.bean.AccountBean;
import com.work.easyutil.EncodeUtil;

import java.lang.ref.WeakReference;

public class RenewCodeActivity extends BaseActivity implements View.OnClickListener {

	private RenewCodeHandler regcodehandler;
	private EditText RenewCodeEdit;
	private Button RenewCodeButton;
	private EditText RenewNewPassWord;
	private EditText RenewPassWord;
	private TextView PhoneText;
	private Button RenewButtons;
	private ImageView TitleBack;
	private TextView TitleText;
	private String RenewPhone;
	/**
	 * Code that the entry is checked against: first the RENEWCODE extra, later replaced by each
	 * successful getCode response.
	 */
	private String RenewCode;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renewcode);
		// Views are bound first because initialData sets the phone and title text and disables the
		// resend button.
		initialView();
		initialData();
	}

	private void initialData() {
		// The handler must exist before the countdown thread starts, because Times sends to it. It
		// is created on the main thread, so it handles those messages there.
		regcodehandler = new RenewCodeHandler(this);
		Intent intent=getIntent();
		RenewPhone=intent.getStringExtra("RENEWPHONE");
		RenewCode=intent.getStringExtra("RENEWCODE");
		
		PhoneText.setText(RenewPhone);
		TitleText.setText("修改密码");
		RenewCodeButton.setEnabled(false);
		new Thread(new Times()).start();
		
	}

	private void initialView() {
		RenewCodeEdit=(EditText) findViewById(R.id.id_renew_code);
		RenewCodeButton=(Button) findViewById(R.id.id_renew_codebutton);
		RenewNewPassWord=(EditText) findViewById(R.id.id_renew_password);
		RenewPassWord=(EditText) findViewById(R.id.id_renew_passwords);
		RenewButtons=(Button) findViewById(R.id.id_renewscode_button);
		TitleBack=(ImageView) findViewById(R.id.id_logtitle_Back);
		TitleText=(TextView) findViewById(R.id.id_logitletext);
		PhoneText=(TextView) findViewById(R.id.id_phones_flag);
		
		RenewCodeButton.setOnClickListener(this);
		RenewButtons.setOnClickListener(this);
		TitleBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_renew_codebutton:
			getCode();
			// The button stays disabled for the new 120-second countdown, so another request
			// cannot be sent from it until that countdown ends.
			RenewCodeButton.setEnabled(false);
			new Thread(new Times()).start();
			break;
		case R.id.id_renewscode_button:
			String codes=RenewCodeEdit.getText().toString().trim();
			String pass=RenewNewPassWord.getText().toString().trim();
			String passes=RenewPassWord.getText().toString().trim();
			
			if (stringEmpty(codes)) {
				showToast("输入验证码不能为空");
			}else if (stringEmpty(pass)||stringEmpty(passes)) {
				showToast("输入密码不能为空");
			}else if (!pass.equals(passes)) {
				showToast("两次输入的密码不一致");
			}else if(!EncodeUtil.getEncode("MD5", codes).equals(RenewCode)){
				showToast("输入验证码不正确");
			}else {
				showProgressDialogs("正在修改密码...");
				AccountBean.GetRenewPass(RenewPhone, pass, new AccountBean.getAccountBeanListener() {
					
					@Override
					public void getReponse() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								closeProgressDialogs();
								showToast("修改密码成功");
								finish();
								overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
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
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		}
		
	}

	private void getCode() {

		AccountBean.GetCheckBean(RenewPhone,"update", new AccountBean.getCodeListener() {
			
			@Override
			public void getReponse(final String code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Assigned on the main thread, the same thread that onClick reads it on.
						RenewCode=code;
					}
				});	
				
			}
			
			@Override
			public void getErrorResponse(final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToast(error);
					}
				});	
				
			}
		});
		
		
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
		
	}
	
	class Times implements Runnable {
		@Override
		public void run() {
			// Counts down from 120. After each one-second sleep the current count goes to the
			// handler, so the button shows 120 first and 1 about two minutes later, when the loop
			// stops. The loop also stops early once the activity is finishing.
			int times = 120;
			while (!isFinishing()) {
				try {
					Thread.sleep(1000);
					Message message = new Message();
					// arg2 0 selects the countdown case in the handler; arg1 carries the seconds
					// left.
					message.arg2 = 0;
					message.arg1 = times;
					regcodehandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
				if (times == 1) {
					break;
				}
				times--;
			}
		}
	}	
	
	private class RenewCodeHandler extends Handler {

		/**
		 * Messages are handled only while this reference still resolves to the activity.
		 */
		private WeakReference<RenewCodeActivity> mOuter;
		public RenewCodeHandler(RenewCodeActivity putphonecodeact) {
			mOuter = new WeakReference<RenewCodeActivity>(putphonecodeact);
		}

		@Override
		public void handleMessage(Message msg) {
			String errordata;
			RenewCodeActivity outer = mOuter.get();
			if (outer != null) {
				switch (msg.arg2) {
				case 0:
					// At 1 the countdown is over: the button gets its resend text and colour back
					// and is enabled. Otherwise, for example with arg1 45, it shows 45 followed by
					// the re_code_min string, stays disabled and uses the dialog text colour.
					if (msg.arg1 == 1) {
						RenewCodeButton.setEnabled(true);
						RenewCodeButton.setText(getResources().getString(R.string.re_code));
						RenewCodeButton.setTextColor(getResources().getColor(R.color.favor_textcolor));
					} else {
						RenewCodeButton.setText(msg.arg1 + getResources().getString(R.string.re_code_min));
						RenewCodeButton.setEnabled(false);
						RenewCodeButton.setTextColor(getResources().getColor(R.color.dialogTxtColor));
					}

					break;
				case 1:
					new Thread(new Times()).start();
					break;
				case 2:
					errordata=(String) msg.obj;
					showToast(errordata);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	}

}
