// Stand-in for the HiFlying SmartLink SDK: the callbacks of a link attempt (called off the UI thread).
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
	void onLinked(SmartLinkedModule module);

	void onCompleted();

	void onTimeOut();
}
