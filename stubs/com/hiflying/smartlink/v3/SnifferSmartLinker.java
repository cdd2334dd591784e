// Stand-in for the HiFlying SmartLink SDK: the device that sends the Wi-Fi credentials to a module.
// start() runs a background thread: with system property smartlink.mac set it reports onLinked (a
// module with that MAC) then onCompleted; otherwise onTimeOut after smartlink.timeout ms (default 3000).
// Callbacks come on that thread; after stop() no more come.
package com.hiflying.smartlink.v3;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

public class SnifferSmartLinker {

	private static SnifferSmartLinker sInstance;

	private OnSmartLinkListener mListener;
	private Thread mThread;

	private SnifferSmartLinker() {
	}

	public static synchronized SnifferSmartLinker getInstence() {
		if (sInstance == null) {
			sInstance = new SnifferSmartLinker();
		}
		return sInstance;
	}

	public synchronized void setOnSmartLinkListener(OnSmartLinkListener listener) {
		mListener = listener;
	}

	public synchronized void start(Context context, String password, String... ssid) throws Exception {
		stop();
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				link();
			}
		}, "SnifferSmartLinker");
		mThread.start();
	}

	public synchronized void stop() {
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
	}

	private void link() {
		String mac = System.getProperty("smartlink.mac");
		if (mac != null && mac.length() > 0) {
			OnSmartLinkListener listener = currentListener();
			if (listener != null) {
				listener.onLinked(new SmartLinkedModule(mac));
			}
			listener = currentListener();
			if (listener != null) {
				listener.onCompleted();
			}
		} else {
			try {
				Thread.sleep(Long.getLong("smartlink.timeout", 3000));
			} catch (InterruptedException e) {
				return;
			}
			OnSmartLinkListener listener = currentListener();
			if (listener != null) {
				listener.onTimeOut();
			}
		}
		synchronized (this) {
			if (mThread == Thread.currentThread()) {
				mThread = null;
			}
		}
	}

	/** 本线程已被stop()或新的start()取代时返回null */
	private synchronized OnSmartLinkListener currentListener() {
		return mThread == Thread.currentThread() ? mListener : null;
	}
}
