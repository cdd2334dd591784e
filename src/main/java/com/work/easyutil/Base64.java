/*
 * Encodes bytes as standard Base64 text with java.util.Base64, without line breaks.
 */
package com.work.easyutil;

/**
 * 标准Base64编码
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
