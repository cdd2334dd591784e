/*
 * Downloads an update package and opens the installer. onStartCommand reads the app name and the
 * package URL, posts an ongoing progress notification and downloads on a new thread. The result
 * goes back to the main looper, which either opens the installer or turns the notification into a
 * failure notice, and then stops the service. The notification builder and manager are shared by
 * the download thread and the main thread.
 */
package com.work.easyyairs;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：后台下载安装包，通知栏显示进度，下载完成后打开安装界面
 */
public class UpdateService extends Service {

	private static final int NOTIFY_ID = 1;
	private String appName;
	private String packageUrl;
	private File apkFile;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL or name, so the service stops at once.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		appName = intent.getStringExtra("app_name");
		packageUrl = intent.getStringExtra("package_url");
		// getExternalFilesDir returns null when shared storage is unavailable; internal storage is
		// the fallback.
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		// The file name comes from app_name, so a name of Air gives Air.apk.
		apkFile = new File(dir, appName + ".apk");
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(appName)
				.setContentText("正在下载 0%").setProgress(100, 0, false).setOngoing(true);
		mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean success = download();
				// Installing or reporting failure, and stopSelf, run on the main thread after the
				// download thread ends.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							installApk();
						} else {
							downloadFailed();
						}
						stopSelf();
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载安装包，返回是否成功
	 */
	private boolean download() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(packageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the server sends no length; total is then not above
			// zero, progress stays 0, and the notification stays at 0% throughout.
			long total = conn.getContentLength();
			long count = 0;
			int lastProgress = 0;
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(apkFile);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					count += len;
					// count * 100 is computed as a long and cannot overflow; 2,500,000 of
					// 10,000,000 bytes gives 25.
					int progress = total > 0 ? (int) (count * 100 / total) : 0;
					// 每增加5%刷新一次通知
					if (progress >= lastProgress + 5) {
						lastProgress = progress;
						mBuilder.setContentText("正在下载 " + progress + "%").setProgress(100, progress, false);
						mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
					}
				}
			} finally {
				// The streams are closed even when a read or write throws; that exception then
				// reaches the catch and gives false.
				is.close();
				os.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installApk() {
		// The progress notification is removed before the installer opens.
		mNotificationManager.cancel(NOTIFY_ID);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// A Service has no activity task, so NEW_TASK is required to start an activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void downloadFailed() {
		// setProgress(0, 0, false) removes the bar; once it is no longer ongoing and set to
		// auto-cancel, the user can dismiss it or tap it away.
		mBuilder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
		mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
	}
}
