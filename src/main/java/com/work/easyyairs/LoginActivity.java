/*
 * Lets a user log in with a mobile number and password and links the attempt to the push
 * registration id. Input is trimmed and checked for blanks before AccountBean.GetLoginBean is
 * called; its callbacks switch to the UI thread to close the progress dialog, and then either
 * finish the screen on success or show the error text. Register replaces this screen, while
 * forgot-password opens on top of it.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.work.bean.AccountBean;

public class LoginActivity extends BaseActivity implements  View.OnClickListener{
	private TextView mLoginText,mRegisterText;
	private ImageView mLoginBack;
	private EditText mobile_edit,pass_edit;
	private Button LoginButton;
	private TextView frogetText;
	private PushAgent mPushAgent;
	private String  deviceToken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}
	
	private void initView(){
		LoginButton=(Button) findViewById(R.id.id_login_button);
		mRegisterText=(TextView) findViewById(R.id.id_resetaccount);
		mobile_edit=(EditText) findViewById(R.id.id_login_account);
		pass_edit=(EditText) findViewById(R.id.id_login_pass);
		frogetText=(TextView) findViewById(R.id.id_resetpass);
		mLoginText=(TextView) findViewById(R.id.id_logitletext);
		mLoginBack=(ImageView) findViewById(R.id.id_logtitle_Back);
		mLoginText.setText("用户登录");
		mLoginBack.setOnClickListener(this);
		LoginButton.setOnClickListener(this);
		mRegisterText.setOnClickListener(this);
		frogetText.setOnClickListener(this);
		
		// Push is enabled if needed so that a registration id can be read from the agent.
		mPushAgent=PushAgent.getInstance(this);
		if(!mPushAgent.isEnabled()){
			mPushAgent.enable();
			
		}
		// The token is read once, at creation, and that same value goes with every login attempt
		// made from this screen.
		deviceToken=mPushAgent.getRegistrationId();
	}
	
	/*
	 * 登录、找回密码、注册和返回的点击处理
	 */
	@Override
	public void onClick(View view) {
		// One Intent is shared by the two navigation branches; the login and back branches leave
		// it unused.
		Intent intent=new Intent();
		switch(view.getId()){
		
		case R.id.id_login_button:
			loginAccount();
			break;
			
		case R.id.id_resetpass:
			// Login stays on the stack, so coming back from password reset returns here.
			intent.setClass(getApplicationContext(), RenewPassActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		case R.id.id_resetaccount:
			intent.setClass(getApplicationContext(),RegisterActivity.class);
			startActivity(intent);
			// Register replaces login, so Back from registration does not come back to this
			// screen.
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
			
		}
		
	}

	@Override
	public void onBackPressed() 
	{
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	private void loginAccount() {
		 // Both fields are trimmed before checking, so surrounding spaces are neither validated
		 // nor sent.
		 String mobile = mobile_edit.getText().toString().trim();
		 String pass = pass_edit.getText().toString().trim();
        // The mobile number is checked first, so only one message shows even when both fields are
        // blank.
        if (stringEmpty(mobile)) {
			showToast("输入手机号码不能为空");
		}else if(stringEmpty(pass)){
			showToast("输入密码不能为空");
		}else{
			// The dialog is closed in both callbacks, inside runOnUiThread.
			showProgressDialogs("正在登录账号...");
			AccountBean.GetLoginBean(mobile, pass, deviceToken,new AccountBean.getAccountBeanListener() {
				@Override
				public void getReponse() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							closeProgressDialogs();
							showToast("登录成功");
							// A successful login closes the screen; the account state itself is
							// handled inside AccountBean.
							finish();
							overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
	}
	
	@Override
	public void getErrorResponse(final String des) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeProgressDialogs();
				// Shows the description passed back by AccountBean as the error message.
				showToast(des);
			}
		});
		}
	});
  }
 }
}
