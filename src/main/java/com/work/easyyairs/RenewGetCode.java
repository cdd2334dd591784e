/*
 * Completes account registration from values handed over by the previous screen (nickname, account
 * number, password and a code value) plus the push registration id read here. A background Times
 * thread ticks once a second and posts countdown messages to RegCodeHandler, which relabels and
 * re-enables the resend button on the main thread. Resending asks AccountBean for a new code and
 * replaces codeNum. Submitting compares the MD5 encoding of the typed code with codeNum, and only
 * on a match sends the registration request.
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

import com.umeng.message.PushAgent;
import com.work.bean.AccountBean;
import com.work.easyutil.EncodeUtil;

import java.lang.ref.WeakReference;

public class RenewGetCode extends BaseActivity implements View.OnClickListener {

	// From Intent Data
	private String nickName;
	private String accountNum,deviceToken;
	/**
	 * codeNum starts as the CODE_WORD extra and is overwritten whenever getCode receives a fresh
	 * code, so the check in onClick compares against the latest one received.
	 */
	private String passWord, codeNum;
	// 顶部栏
	private ImageView mTitleBack;
	private TextView mTitleText;

	private TextView mPhoneText;
	private EditText mCodeEdit;
	private Button mCodeButton, mRegisterButton;

	private PushAgent mPushAgent;  // Push
	
	/**
	 * Times threads post to this handler on every tick, so it is created first in initialData,
	 * before the first countdown thread starts.
	 */
	private RegCodeHandler regcodehandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		initialView();
		initialData();
	}

	private void initialView() {
		mTitleBack = (ImageView) findViewById(R.id.id_logtitle_Back);
		mTitleText = (TextView) findViewById(R.id.id_logitletext);
		mPhoneText = (TextView) findViewById(R.id.id_phone_flag);
		mCodeEdit = (EditText) findViewById(R.id.id_login_account);
		mCodeButton = (Button) findViewById(R.id.id_reg_codebutton);
		mRegisterButton = (Button) findViewById(R.id.id_codereset_button);
		mTitleBack.setOnClickListener(this);
		mCodeButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
	}
	
	//Initial Data
	private void initialData(){
		regcodehandler = new RegCodeHandler(this);
		// 获取上个页面的 phone 、 password
		Intent intent = getIntent();
		nickName = intent.getStringExtra("NICK_NAME");
		accountNum = intent.getStringExtra("ACCOUNT_NUM");
		passWord = intent.getStringExtra("PASS_WORD");
		codeNum = intent.getStringExtra("CODE_WORD");
		mPhoneText.setText(accountNum);
		mTitleText.setText("用户注册");
		// 开启一个线程控制 验证码获取 时间
		mCodeButton.setEnabled(false);
		new Thread(new Times()).start();

		// 获取友盟的 Device Token
		mPushAgent = PushAgent.getInstance(this);
		if (!mPushAgent.isEnabled()) {
			mPushAgent.enable();
		}
		// The id read at this moment is the one later sent with the registration request.
		deviceToken = mPushAgent.getRegistrationId();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_reg_codebutton:
			// The countdown restarts as soon as the request is sent, without waiting for the
			// server's answer.
			getCode(); // 重新获得验证码
			mCodeButton.setEnabled(false);
			new Thread(new Times()).start();
			break;
		case R.id.id_codereset_button:
			String code = mCodeEdit.getText().toString();
			if (stringEmpty(code)) {
				showToast("验证码不能为空");
			} else if (!EncodeUtil.getEncode("MD5", code).equals(codeNum)) {
				showToast("验证码不正确");
			} else {
				showProgressDialogs("正在注册账号...");
				AccountBean.GetRegisterBean(nickName, accountNum, passWord,deviceToken,
						new AccountBean.getAccountBeanListener() {
							@Override
							public void getReponse() {
								// UI work for the result is posted with runOnUiThread so it runs
								// on the main thread whichever thread delivers the callback.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										closeProgressDialogs();
										showToast("注册成功");
										finish();
										overridePendingTransition(
												R.anim.push_right_out,
												R.anim.push_right_in);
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
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void getCode() {
		showProgressDialogs("正在发送验证码...");
		AccountBean.GetCheckBean(accountNum, "regsit",
				new AccountBean.getCodeListener() {
					@Override
					public void getReponse(final String code) {
						closeProgressDialogs();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Assigned on the main thread, the same thread on which onClick
								// reads codeNum.
								codeNum = code;
							}
						});
					}

					@Override
					public void getErrorResponse(final String error) {
						closeProgressDialogs();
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
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	/**
	 * Counts down from 120: each pass sleeps one second and sends the current count, so the
	 * handler sees 120, 119, ... 1, and the thread returns after sending 1. An interrupted sleep
	 * skips both the send and the decrement and retries the same count, and the loop also ends
	 * once the activity is finishing.
	 */
	class Times implements Runnable {
		@Override
		public void run() {
			int times = 120;
			while (!isFinishing()) {
				try {
					Thread.sleep(1000);
					// arg2 = 0 selects the countdown branch of RegCodeHandler.
					Message msg = new Message();
					msg.arg2 = 0;
					msg.arg1 = times;
					regcodehandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// 被中断时重试当前秒数
					continue;
				}
				// Checked after sending so the value 1 still reaches the handler, which is what
				// re-enables the button.
				if (times == 1) {
					return;
				}
				times--;
			}
		}
	}

	/** 消息的处理 */
	private class RegCodeHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while messages are pending;
		 * handleMessage skips all work once it is gone.
		 */
		private WeakReference<RenewGetCode> mOuter;

		public RegCodeHandler(RenewGetCode putphonecodeact) {
			mOuter = new WeakReference<RenewGetCode>(putphonecodeact);
		}

		public void handleMessage(Message msg) {
			RenewGetCode putphonecode = mOuter.get();
			if (putphonecode != null) {
				switch (msg.arg2) {
				case 0:
					// A count of 1 restores the button. Any other count, e.g. 37, shows 37
					// followed by the re_code_min string, with the button disabled and in the
					// dialog text color.
					if (msg.arg1 == 1) {
						mCodeButton.setEnabled(true);
						mCodeButton.setText(getResources().getString(
								R.string.re_code));
						mCodeButton.setTextColor(getResources().getColor(
								R.color.favor_textcolor));
					} else {
						mCodeButton.setText(msg.arg1
								+ getResources().getString(R.string.re_code_min));
						mCodeButton.setEnabled(false);
						mCodeButton.setTextColor(getResources().getColor(
								R.color.dialogTxtColor));
					}
					break;
				// arg2 = 1 starts another countdown, and arg2 = 2 shows msg.obj as a toast, so
				// msg.obj must then be a String.
				case 1:
					new Thread(new Times()).start();
					break;
				case 2:
					String errordata = (String) msg.obj;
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
