/*
 * Collects feedback text and an optional contact, sends both to the server through FeedBean, and
 * closes the screen on success. A progress dialog covers the request and is closed in both the
 * success and the error callback, each posted to the UI thread. Empty feedback is rejected locally
 * with a toast, and no request is made.
 */
package com.work.easyyairs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.work.bean.FeedBean;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleImage;
	private TextView mTitleText;
	private EditText mFeedDataText,mFeedContact;
	private Button mFeedBackButton;
	private final static String ActivityName = "FeedBackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initialView();
	}

	private void initialView() {
		mTitleImage = (ImageView) findViewById(R.id.id_logtitle_Back);
		mTitleText = (TextView) findViewById(R.id.id_logitletext);
		mFeedDataText = (EditText) findViewById(R.id.id_feedback_data);
		mFeedContact = (EditText) findViewById(R.id.id_feedback_contact);
		mFeedBackButton = (Button) findViewById(R.id.id_feedback_button);
		mTitleText.setText("意见反馈");
		mTitleImage.setOnClickListener(this);
		mFeedBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		case R.id.id_feedback_button:
			// Both fields are trimmed, so input made only of spaces counts as empty; the contact
			// may stay empty and is sent as is.
			String FeedBackData = mFeedDataText.getText().toString().trim();
			String FeedContact = mFeedContact.getText().toString().trim();
			if (!stringEmpty(FeedBackData)) {
				// The dialog is shown before the request starts, so the user cannot submit again
				// while it is pending.
				showProgressDialogs("请稍等...");
				FeedBean.GetFeedBean(FeedBackData , FeedContact ,new FeedBean.getFeedBeanListener() {

					@Override
					public void getReponse() {
						runOnUiThread(new Runnable() {
							public void run() {
								showToast("意见反馈成功");
								closeProgressDialogs();
								// The screen closes only after a successful send; on error the
								// typed text stays in place for another try.
								finish();
								overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
							}
						});
					}

					@Override
					public void getErrorResponse(final String response) {
						runOnUiThread(new Runnable() {
							public void run() {
								showToast(response);
								closeProgressDialogs();
							}
						});
					}
				});
			} else {
				showToast("输入反馈内容不能为空");
			}
			break;
		}
	}

	/**
	 * Leaving with the system back key plays the same slide-out animation as the title back
	 * button.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ActivityName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ActivityName);
	}

}
