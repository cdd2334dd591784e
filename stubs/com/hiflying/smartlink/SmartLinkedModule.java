// Stand-in for the HiFlying SmartLink SDK: a Wi-Fi module that joined the network.
package com.hiflying.smartlink;

public class SmartLinkedModule {

	private final String mac;

	public SmartLinkedModule(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}
}
