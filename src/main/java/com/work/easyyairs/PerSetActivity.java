/*
 * Shows the personal settings screen: a menu list whose rows open SettingActivity,
 * FeedBackActivity or DoutActivity or start a version check, plus a header that reflects the login
 * state stored in ShaPreferenceHelper. onCreate wires the views before inialdata reads the login
 * flag, and onResume repeats that read so the header and quit button refresh after returning from
 * another screen such as LoginActivity. The version check shows a progress dialog and waits for a
 * VersionBean callback. It then closes the dialog and, when the remote version code is higher than
 * the installed one, offers a download that starts UpdateService.
 */
package com.work.easyyairs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.work.adapter.MenuPerAdapter;
import com.work.bean.VersionBean;
import com.work.easyutil.CurrentVersion;
import com.work.easyutil.Dialog;
import com.work.easyutil.ProgressDialog;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyutil.SystemBarTintManager;

/**
 * 个人设置页面
 */
public class PerSetActivity extends FragmentActivity implements View.OnClickListener {

	private Context mContext;
	private MenuPerAdapter mMenuPerAdapter;
	private ListView mMenuPerView;
    private ImageView titleback;
    private View ivatorView;
    /**
     * Visible only when the stored account flag says a user is logged in; inialdata, onResume and
     * the logout confirmation all toggle it.
     */
    private Button buttonquite;
    private TextView titleName;
    //加载进度框
    private ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		mContext = this;
        initSystemBar();
		// initView must run before inialdata, because inialdata writes to buttonquite and
		// titleName, which stay null until initView looks them up in the layout set above.
		initView();
        inialdata();
	}

    //三方状态栏
    private void initSystemBar() {
        // Translucent status is requested only on API 19 and up, where FLAG_TRANSLUCENT_STATUS
        // exists; the tint manager below is set up on every version.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(0xffffff);
    }

    /**
     * 初始化数据
     * */
    private void inialdata() {
        boolean exitflag=ShaPreferenceHelper.getInstance().getAccoutFlag();
        if(!exitflag)
        {
            buttonquite.setVisibility(View.GONE);
            titleName.setText("请登录");
        }
        else
        {
            buttonquite.setVisibility(View.VISIBLE);
            titleName.setText(ShaPreferenceHelper.getInstance().getAccountName());
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only the translucent bit and AND with its complement clears only that bit, so
        // other window flags survive; for example, flags 0 becomes bits when on, and bits becomes
        // 0 again when off.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flags were changed on a LayoutParams object, so they take effect only once written
        // back to the window here.
        win.setAttributes(winParams);
    }
	private void initView() {
		mMenuPerView = (ListView) findViewById(R.id.id_perlist);
		mMenuPerAdapter = new MenuPerAdapter(mContext);
		mMenuPerView.setAdapter(mMenuPerAdapter);
        titleback=(ImageView)findViewById(R.id.id_pertitleback);
        ivatorView = findViewById(R.id.ivatorlayout);
        buttonquite=(Button)findViewById(R.id.aboutquite);
        titleName=(TextView) findViewById(R.id.id_title_name);
        buttonquite.setOnClickListener(this);
        titleback.setOnClickListener(this);
        ivatorView.setOnClickListener(this);
		mMenuPerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions follow the adapter's row order: 0 to 2 each open a screen with a
				// left-slide animation, 3 starts the version check, and any other position does
				// nothing.
				switch (position) {
				case 0:
					intent.setClass(getApplicationContext(), SettingActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 1:
					intent.setClass(getApplicationContext(), FeedBackActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 2:
					intent.setClass(getApplicationContext(), DoutActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 3:
                    // The dialog is shown before the request so it stays visible while VersionBean
                    // works; initialUpdate closes it on both the success and the error path.
                    showProgressDialog("正在检测是否有新版本...");
                    initialUpdate();
					break;
				}

			}
		});

	}

    @Override
    public void onBackPressed() {
        // Applies the right-slide exit animation so leaving by the back key matches leaving by the
        // title back icon.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_pertitleback:
                this.finish();
                overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                break;
            case R.id.ivatorlayout:
                // The avatar area leads to LoginActivity only when logged out; when a user is
                // logged in the click is ignored.
                boolean exitflag=ShaPreferenceHelper.getInstance().getAccoutFlag();
                if(!exitflag)
                {
                    Intent intent=new Intent();
                    intent.setClass(getApplicationContext(),LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
                break;
            case R.id.aboutquite:
                // Logging out is confirmed first; only confirm clears the stored account and hides
                // the quit button, while cancel leaves everything as it was.
                Dialog.selectDialog(this,getResources().getString(R.string.quite_account),new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        //更新我的缓存信息（退出登录）
                        ShaPreferenceHelper.getInstance().exitAccount();
                        buttonquite.setVisibility(View.GONE);
                        // exitAccount stores "请登录" as the name, so the title shows the same text
                        // that onResume and inialdata show when logged out.
                        titleName.setText(ShaPreferenceHelper.getInstance().getAccountName());
                    }

                    @Override
                    public void cancel() {
                        //用户取消
                    }
                });
                break;
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats inialdata's check on every resume, so after a successful login in LoginActivity
        // the quit button and account name appear without recreating this screen.
        boolean exitflag=ShaPreferenceHelper.getInstance().getAccoutFlag();
        if(!exitflag)
        {
            buttonquite.setVisibility(View.GONE);
            titleName.setText("请登录");
        }
        else
        {
            buttonquite.setVisibility(View.VISIBLE);
            titleName.setText(ShaPreferenceHelper.getInstance().getAccountName());
        }
    }
    /**
     * 打开对话框
     *
     * @param msg
     */
    protected void showProgressDialog(String msg) {
        // The message is applied only when a new dialog is created; while a dialog is still held,
        // a different msg is ignored until closeProgressDialog clears the field.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }
    /**
     * 关闭对话框
     */
    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog build a fresh dialog with its
            // own message, and makes repeated closes no-ops.
            progressDialog = null;
        }
    }


    /**
     * 版本更新
     */
   private void initialUpdate() {
       VersionBean.getVersionBean(new VersionBean.getVersionListener() {
           @Override
           public void getVerson(final VersionBean versionBean) {
               // Both callbacks are moved to the UI thread with runOnUiThread before they touch
               // the progress dialog or show the update prompt.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       closeProgressDialog();
                       // The remote code is a string parsed with Integer.valueOf, which throws
                       // NumberFormatException if it is not a whole number; for example, remote 12
                       // against installed 11 shows the prompt, while 11 against 11 does not.
                       if (Integer.valueOf(versionBean.getVersionCode()) > CurrentVersion.getVerCode(mContext)) {
                           updateShowDialog(versionBean);
                       } else {
                           // This close is a no-op, because the dialog was already closed and its
                           // field set to null just above.
                           closeProgressDialog();
                       }
                   }
               });
           }

           @Override
           public void getError(String error) {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       closeProgressDialog();
                   }
               });
           }
       });
   }

    private void updateShowDialog(final VersionBean netVersion) {
        Dialog.selectDialog(this,getResources().getString(R.string.update_dialog),new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // The service receives the app name and the download URL of the fetched
                // VersionBean as extras; cancel does nothing, so the user can check again later
                // from the menu.
                Intent updateIntent = new Intent(PerSetActivity.this, UpdateService.class);
                updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
                updateIntent.putExtra("package_url", netVersion.getAppUrl());
                startService(updateIntent);
            }

            @Override
            public void cancel() {

            }
        });
    }
}
